/*
 * Copies app preference values into Crashlytics custom keys, walking every PreferenceKey in
 * logPreferences. Each key is written according to its declared value class. The String overload
 * first looks the key up by name.
 */
package com.dramevik.bluetoothtetheringmanager.logging;

import com.crashlytics.android.Crashlytics;

import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.preferences.ValueEnum;

public class CrashlyticsPreferences {

    public static void logPreferences() {
        for (PreferenceKey key : PreferenceKey.values()) {
            logPreference(key);
        }
    }

    public static void logPreference(PreferenceKey key) {
        String preferenceKey = key.getKey();

        // Only the Boolean, String and ValueEnum value classes are handled; keys of any other
        // value class are skipped and nothing is written for them.
        Class valueClass = key.getValueClass();
        if (valueClass.equals(Boolean.class)) {
            Crashlytics.setBool(preferenceKey, AppPreferences.getBoolean(key));
        } else if (valueClass.equals(String.class)) {
            Crashlytics.setString(preferenceKey, AppPreferences.getString(key));
        } else if (valueClass.equals(ValueEnum.class)) {
            ValueEnum enumValue = AppPreferences.getEnumValue(key);
            // Only enums whose stored value is a String are copied; LanguageCode and AppSentState
            // both qualify, writing values such as "en" or "1".
            if (enumValue.getValueClass() == String.class) {
                Crashlytics.setString(preferenceKey, (String) enumValue.getValue());
            }
        }
    }

    public static void logPreference(String preferenceKey) {
        PreferenceKey key = AppPreferences.findKeyByName(preferenceKey);
        // A name that matches no key is ignored, and nothing is logged for it.
        if (key != null) {
            logPreference(key);
        }
    }
}

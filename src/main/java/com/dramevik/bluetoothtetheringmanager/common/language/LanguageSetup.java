/*
 * Makes sure a language preference is stored and pushes it into the Android resource
 * configuration. The constructor first replaces a stored UNKNOWN with a language taken from the
 * device locale, then applies it. applyLanguage can also be called on its own, and it reads
 * whatever language is stored at that moment.
 */
package com.dramevik.bluetoothtetheringmanager.common.language;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;

public class LanguageSetup extends BaseLanguageSetup {

    public LanguageSetup(Resources resources) {
        super();

        // Must run first, so that a stored UNKNOWN is replaced before applyLanguage builds a
        // Locale from the stored code.
        detectLanguage();
        applyLanguage(resources);
    }

    // Shows the stored language in the given resources
    public static void applyLanguage(Resources resources) {
        LanguageCode languageCode = (LanguageCode) AppPreferences.getEnumValue(PreferenceKey.LANGUAGE);
        Configuration conf = resources.getConfiguration();
        conf.locale = new Locale(languageCode.getCode());
        resources.updateConfiguration(conf, resources.getDisplayMetrics());
    }

    // Stores the device language on first run, falling back to English when it is not supported
    private void detectLanguage() {
        LanguageCode languageCode = (LanguageCode) AppPreferences.getEnumValue(PreferenceKey.LANGUAGE);
        if (languageCode == LanguageCode.UNKNOWN) {
            // Example: a device language of "pl" maps to POLISH, which is stored; "de" maps to
            // UNKNOWN, so ENGLISH is stored instead.
            LanguageCode defaultLanguageCode = LanguageCode.fromCode(Locale.getDefault().getLanguage());
            if (defaultLanguageCode != LanguageCode.UNKNOWN) {
                AppPreferences.setEnumValue(PreferenceKey.LANGUAGE, defaultLanguageCode);
            } else {
                AppPreferences.setEnumValue(PreferenceKey.LANGUAGE, LanguageCode.ENGLISH);
            }
        }
    }
}

/*
 * Static facade over a single SharedPreferences instance that reads and writes values by
 * PreferenceKey, so each lookup uses the key's storage name and its typed default. setPreferences
 * must run before any other call, because every accessor dereferences the static field. Writes use
 * apply, which updates memory at once and persists in the background. Enum-valued settings are
 * stored as their string value and rebuilt through the key's default ValueEnum.
 */
package com.dramevik.bluetoothtetheringmanager.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static SharedPreferences preferences;
    private static Context context;

    public static void setContext(Context ctx){
        context = ctx;
    }

    public static void setPreferences(SharedPreferences preferences) {
        AppPreferences.preferences = preferences;
    }

    /**
     * Falls back to the key's default only when nothing is stored; for a key declared with a
     * non-string default, that default is null.
     */
    public static String getString(PreferenceKey preferenceKey){
        return preferences.getString(preferenceKey.getKey(), preferenceKey.getDefaultString());
    }

    public static Long getLong(PreferenceKey preferenceKey) {
        return preferences.getLong(preferenceKey.getKey(), preferenceKey.getDefaultLong());
    }

    public static boolean getBoolean(PreferenceKey preferenceKey){
        return preferences.getBoolean(preferenceKey.getKey(),preferenceKey.getDefaultBoolean());
    }

    public static void setString(PreferenceKey preferenceKey, String value){
        preferences.edit().putString(preferenceKey.getKey(),value).apply();
    }

    public static void setBoolean(PreferenceKey preferenceKey, boolean value){
        preferences.edit().putBoolean(preferenceKey.getKey(),value).apply();
    }

    public static void setLong(PreferenceKey preferenceKey, long value) {
        preferences.edit().putLong(preferenceKey.getKey(), value).apply();
    }

    /**
     * Reads through getLong so an unset key starts from its default: an unset
     * INTERSTITIAL_CANDIDATE_CLICK_COUNT (default 0) becomes 1, and a stored 4 becomes 5.
     */
    public static void incrementLong(PreferenceKey preferenceKey) {
        long value = getLong(preferenceKey);
        preferences.edit().putLong(preferenceKey.getKey(), value + 1).apply();
    }

    /**
     * Needs a key built with a ValueEnum default, because that default's getValueClass chooses the
     * branch; any value class other than String yields null.
     */
    public static ValueEnum getEnumValue(PreferenceKey preferenceKey) {
        ValueEnum result = null;
        ValueEnum valueEnum = preferenceKey.getDefaultEnum();
        if (valueEnum.getValueClass() == String.class) {
            // "NoSettings" marks a value that has never been stored
            String value = preferences.getString(preferenceKey.getKey(), "NoSettings");
            if (value.equals("NoSettings")) {
                result = preferenceKey.getDefaultEnum();
            } else {
                result = valueEnum.withValue(value);
            }
        }
        return result;
    }

    public static void setEnumValue(PreferenceKey preferenceKey, ValueEnum valueEnum) {
        Class valueClass = valueEnum.getValueClass();
        if (String.class.isAssignableFrom(valueClass)) {
            setString(preferenceKey, (String) valueEnum.getValue());
        } else {
            throw new UnsupportedOperationException("ValueEnum type not implemented");
        }
    }

    /**
     * Matches on the storage key string, not the constant name: "pref_auto_reconnect" finds
     * AUTO_RECONNECT_ENABLED, while "AUTO_RECONNECT_ENABLED" returns null.
     */
    public static PreferenceKey findKeyByName(String name) {
        PreferenceKey result = null;
        for (PreferenceKey preferenceKey : PreferenceKey.values()) {
            if (preferenceKey.getKey().equals(name)) {
                result = preferenceKey;
                break;
            }
        }
        return result;
    }

    public static boolean containsKey(String key) {
        return preferences.contains(key);
    }

    public static void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}

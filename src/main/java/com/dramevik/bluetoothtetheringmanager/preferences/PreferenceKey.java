/*
 * Declares every stored setting with its storage name, value type and default. Each constructor
 * sets exactly one default field and the matching valueClass, leaving the other defaults at null,
 * false or 0. When no key string is passed, the constant's own name becomes the storage key.
 * AppPreferences reads and writes under getKey and falls back to the getter matching the type.
 */
package com.dramevik.bluetoothtetheringmanager.preferences;

import com.dramevik.bluetoothtetheringmanager.common.tracking.AppSentState;
import com.dramevik.bluetoothtetheringmanager.common.language.LanguageCode;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;

public enum PreferenceKey {

    @Deprecated
    CONNECT_TO("", "pref_connect_to"),
    BLUETOOTH_DEVICE_MAC("","pref_device_mac"),
    /**
     * DeviceRole.SERVER selects the ValueEnum constructor, so DeviceRole implements ValueEnum, and
     * its value type decides how AppPreferences stores it.
     */
    DEVICE_ROLE(DeviceRole.SERVER, "pref_device_role"),
    BATTERY_NOTIFICATION_ICON_ENABLED(true, "pref_show_battery_icon"),
    BLUETOOTH_AUTO_ON_OFF_ENABLED(false, "pref_turn_Off_BT_when_in_idle"),
    UNLOCK_INSTEAD_OF_SCREEN_ON_ENABLED(false, "pref_unlock_instead_of_screen_on"),
    AUTO_START_ENABLED(false,"pref_autostart"),
    AUTO_START_THROUGH_APP_ENABLED(false,"pref_autostart_through_app"),
    NOTIFICATION_MAX_PRIORITY(false,"pref_notification_max_priority"),
    KEEP_CONNECTION_WHEN_SCREEN_OFF_ENABLED(false,"pref_keep_connection_screen_off"),
    KEEP_CONNECTION_WHEN_WIFI_CONNECTED_ENABLED(false,"pref_keep_connection_WIFI_connected"),
    AUTO_RECONNECT_ENABLED(true,"pref_auto_reconnect"),
    AUTO_DISABLE_TETHER_ENABLED(true,"pref_auto_disable_tether"),
    WIFI_TETHERING_DEFAULT_ENABLED(false, "pref_wifi_tethering_default_enabled"),
    /**
     * From here until LANGUAGE, constants pass no key string, so they are stored under their enum
     * name. Renaming one of these constants, or changing any key string, leaves earlier stored
     * values unread.
     */
    TUTORIAL_FINISHED(false),
    TUTORIAL_MODE(false),
    SESSION_RUNNING(false),
    /**
     * A long default of -1 picks the long constructor: key "PRO_REMINDER_SHOWN_MONTH", valueClass
     * Long, and getDefaultLong returns -1 until a value is stored.
     */
    PRO_REMINDER_SHOWN_MONTH(-1L),
    PRO_REMINDER_NOT_INTERESTED(false),
    RATE_REMINDER_LAST_SHOWN(-1L),
    FIRST_APP_RUN_DATE(-1L),
    EBAY_APP_SENT_STATE(AppSentState.NOT_SENT),
    ALIEXPRESS_APP_SENT_STATE(AppSentState.NOT_SENT),
    INTERSTITIAL_CANDIDATE_CLICK_COUNT(0L),
    INTERSTITIAL_LAST_SHOW_DATE(-1L),
    INTERSTITIAL_SPLASH_LAST_SHOW_DATE(-1L),
    UNIQUE_DEVICE_ID(""),
    LANGUAGE(LanguageCode.UNKNOWN, "pref_language_preference");

    private final String key;
    private final Class valueClass;

    public Class getValueClass() {
        return valueClass;
    }

    /**
     * Only the field matching valueClass is meaningful; getDefaultEnum is null for every non-enum
     * key.
     */
    private ValueEnum defaultEnum;
    private String defaultString;
    private boolean defaultBoolean;
    private long defaultLong;

    public String getDefaultString() {
        return defaultString;
    }

    public long getDefaultLong() {
        return defaultLong;
    }

    public String getKey() {
        return key;
    }

    public ValueEnum getDefaultEnum(){
        return defaultEnum;
    }

    public boolean getDefaultBoolean(){
        return defaultBoolean;
    }

    /**
     * Boolean default with the enum name as key, so TUTORIAL_FINISHED is stored under
     * "TUTORIAL_FINISHED".
     */
    PreferenceKey(boolean defaultBoolean) {
        this.defaultBoolean = defaultBoolean;
        key = name();
        valueClass = Boolean.class;
    }

    PreferenceKey(ValueEnum defaultEnum){
        this.defaultEnum = defaultEnum;
        key = name();
        valueClass = ValueEnum.class;
    }

    PreferenceKey(ValueEnum defaultEnum, String key){
        this.defaultEnum = defaultEnum;
        this.key = key;
        valueClass = ValueEnum.class;
    }

    PreferenceKey(boolean defaultBoolean, String key) {
        this.defaultBoolean = defaultBoolean;
        this.key = key;
        valueClass = Boolean.class;
    }

    PreferenceKey(String defaultString){
        this.defaultString = defaultString;
        key = name();
        valueClass = String.class;
    }

    PreferenceKey(String defaultString, String key){
        this.defaultString = defaultString;
        this.key = key;
        valueClass = String.class;
    }

    PreferenceKey(long defaultLong) {
        this.defaultLong = defaultLong;
        key = name();
        valueClass = Long.class;
    }
}

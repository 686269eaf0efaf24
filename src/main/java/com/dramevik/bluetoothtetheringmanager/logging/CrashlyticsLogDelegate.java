/*
 * Sends log lines and keyed values to Crashlytics, formatting each message with String.format
 * before it is logged.
 */
package com.dramevik.bluetoothtetheringmanager.logging;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsLogDelegate implements LogDelegate {
    private com.c.a.a.c_2 logger = com.c.a.a.d.a();

    @Override
    public void log(String text, Object... data) {
        // Formatting happens here, so a format specifier without a matching argument throws
        // instead of logging.
        Crashlytics.log(String.format(text, data));
    }

    @Override
    public void logError(String text, Object... data) {
        Crashlytics.log(String.format(text, data));
    }

    @Override
    public void setString(String key, String value) {
        Crashlytics.setString(key, value);
    }

    @Override
    public void setBool(String key, Boolean value) {
        Crashlytics.setBool(key, value);
    }

    @Override
    public void setLong(String key, Long value) {
        Crashlytics.setLong(key, value);
    }
}

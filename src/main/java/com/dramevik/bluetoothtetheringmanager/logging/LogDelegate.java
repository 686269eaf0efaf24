/*
 * Declares the logging back end that Logger forwards to, covering formatted messages and typed
 * key-value pairs.
 */
package com.dramevik.bluetoothtetheringmanager.logging;

public interface LogDelegate {
    void setString(String key, String value);

    void setBool(String key, Boolean value);

    void setLong(String key, Long value);

    void log(String format, Object... args);

    void logError(String format, Object... args);
}

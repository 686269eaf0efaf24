/*
 * Provides one shared Logger whose calls forward to a static LogDelegate that can be swapped.
 * setDelegate must be called before log or putValue, because both use the delegate without a null
 * check.
 */
package com.dramevik.bluetoothtetheringmanager.logging;

public class Logger {

    private static final Logger instance = new Logger();
    private static LogDelegate delegate;

    public static Logger getInstance() {
        return instance;
    }

    public static void setDelegate(LogDelegate delegate) {
        Logger.delegate = delegate;
    }

    public static LogDelegate getDelegate() {
        return delegate;
    }

    public void log(String format, Object... args) {
        delegate.log(format, args);
    }

    /**
     * Boolean and Long keep their types; every other value, including Integer and null, is sent as
     * a string, so 5 becomes "5" and null becomes "null".
     */
    public void putValue(String key, Object value) {
        if (value instanceof Boolean) {
            delegate.setBool(key, (Boolean) value);
        } else if (value instanceof Long) {
            delegate.setLong(key, (Long) value);
        } else {
            delegate.setString(key, String.valueOf(value));
        }
    }
}

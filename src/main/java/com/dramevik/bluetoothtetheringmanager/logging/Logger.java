package com.dramevik.bluetoothtetheringmanager.logging;

public class Logger {

    private static LogDelegate delegate;

    public static void setDelegate(LogDelegate delegate) {
        Logger.delegate = delegate;
    }

    public static LogDelegate getDelegate() {
        return delegate;
    }
}

/*
 * Detects calls made off the main thread and reports them to Crashlytics as a non-fatal exception
 * without stopping the caller.
 */
package com.dramevik.bluetoothtetheringmanager.util;

import android.os.Looper;

import com.crashlytics.android.Crashlytics;
import com.dramevik.bluetoothtetheringmanager.util.exception.NotMainThreadException;

public class ThreadUtils {

    public static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Crashlytics.logException(new NotMainThreadException());
        }
    }

}

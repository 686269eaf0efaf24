package com.dramevik.bluetoothtetheringmanager.util;

import android.os.Handler;
import android.os.Looper;

public class UiHelper {

    /**
     * Posts the runnable to the main looper.
     */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

}

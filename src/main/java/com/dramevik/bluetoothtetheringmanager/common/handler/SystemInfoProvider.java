/*
 * Adapts an Android Handler to the scheduler interface, so tasks are posted after a delay in
 * milliseconds on the handler's looper.
 */
package com.dramevik.bluetoothtetheringmanager.common.handler;

import android.os.Handler;

public class SystemInfoProvider extends Handler implements TaskScheduler {

    @Override
    public void schedule(Runnable runnable, long delay) {
        postDelayed(runnable, delay);
    }

    @Override
    public void cancelAll() {
        // A null token removes every pending callback and message on this handler.
        removeCallbacksAndMessages(null);
    }
}

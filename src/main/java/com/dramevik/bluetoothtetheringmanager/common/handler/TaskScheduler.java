/*
 * Schedules runnables after a delay and cancels all pending ones at once.
 */
package com.dramevik.bluetoothtetheringmanager.common.handler;

public interface TaskScheduler {
    void schedule(Runnable runnable, long delay);

    void cancelAll();
}

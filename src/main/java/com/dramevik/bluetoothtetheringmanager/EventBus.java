/*
 * Holds the process-wide tracker and AutoStartController dispatcher in static fields that
 * App.onCreate fills. getDispatcher returns null until setDispatcher has been called, and the
 * tracker is only stored.
 */
package com.dramevik.bluetoothtetheringmanager;

import com.dramevik.bluetoothtetheringmanager.controller.AutoStartController;
import com.dramevik.bluetoothtetheringmanager.tracking.core.Tracker;

public class EventBus {

    private static Tracker tracker;
    private static AutoStartController dispatcher;

    public static void setDispatcher(AutoStartController dispatcher) {
        EventBus.dispatcher = dispatcher;
    }

    public static void setTracker(Tracker tracker) {
        EventBus.tracker = tracker;
    }

    public static AutoStartController getDispatcher() {
        return dispatcher;
    }
}

/*
 * One method that receives each analytics event for delivery.
 */
package com.dramevik.bluetoothtetheringmanager.analytics;

import com.dramevik.bluetoothtetheringmanager.analytics.events.Event;

public interface EventLogger {
    void log(Event event);
}

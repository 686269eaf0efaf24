/*
 * Static holder for a single EventLogger, through which all analytics events are sent. setLogger
 * must run before log, or log dereferences a null logger.
 */
package com.dramevik.bluetoothtetheringmanager.analytics;

import com.dramevik.bluetoothtetheringmanager.analytics.events.Event;

public class Analytics {

    private static EventLogger logger;

    public static void setLogger(EventLogger logger) {
        Analytics.logger = logger;
    }

    public static EventLogger getLogger() {
        return logger;
    }

    public static void log(Event event) {
        logger.log(event);
    }
}

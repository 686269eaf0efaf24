/*
 * The tracker App hands to EventBus.setTracker.
 */
package com.dramevik.bluetoothtetheringmanager.tracking.core;

public class LoggingTracker implements Tracker {
}

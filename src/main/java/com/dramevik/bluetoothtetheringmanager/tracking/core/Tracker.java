/*
 * What EventBus holds as its tracker; EventBus only stores it, nothing reads it back.
 */
package com.dramevik.bluetoothtetheringmanager.tracking.core;

public interface Tracker {
}

/*
 * Marker type for payloads a DataChannel decodes.
 */
package com.dramevik.bluetoothtetheringmanager.connection.provider;

public interface DataModel {
}

/*
 * Receives raw bytes a DataChannel delivers when its check passes.
 */
package com.dramevik.bluetoothtetheringmanager.connection.provider;

public interface DataListener {
    void onData(byte[] data);
}

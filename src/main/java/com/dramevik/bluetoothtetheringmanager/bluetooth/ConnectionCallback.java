/*
 * Callback invoked once a device selection has been processed.
 */
package com.dramevik.bluetoothtetheringmanager.bluetooth;

public interface ConnectionCallback {
    void onFinished();
}

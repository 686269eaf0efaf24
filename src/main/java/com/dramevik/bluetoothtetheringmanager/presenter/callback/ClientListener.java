/*
 * Callback that a client screen implements to show connection state, list device names and request
 * enabling Bluetooth.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.callback;

import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;

import java.util.List;

public interface ClientListener {
    void showConnectionState(ConnectionState state);
    void onDevicesListed(List<String> deviceNames);
    void requestBluetoothEnable();
}

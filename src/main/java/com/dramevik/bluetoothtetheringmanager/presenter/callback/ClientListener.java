package com.dramevik.bluetoothtetheringmanager.presenter.callback;

import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;

import java.util.List;

public interface ClientListener {
    void onDeviceSelected(ConnectionState pin);
    void onDevicesListed(List<String> result);
    void requestBluetoothEnable();
}

/*
 * Holds the one BluetoothDevice that Bluetooth tethering should connect to. The device is set only
 * at construction and may be null, which the provider treats as having no target device.
 */
package com.dramevik.bluetoothtetheringmanager.tethering.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.dramevik.bluetoothtetheringmanager.tethering.ConnectionParams;

/**
 * {@link ConnectionParams} for bluetooth tethering.
 */
public class BluetoothConnectionParams implements ConnectionParams {

    private BluetoothDevice device;

    public BluetoothConnectionParams(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}

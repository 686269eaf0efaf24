/*
 * View contract for the settings screen. Through it a presenter shows Bluetooth-off and
 * no-paired-device states, the device map and selected device, tethering errors and type, role and
 * service state. It also toggles the visibility of optional sections.
 */
package com.dramevik.bluetoothtetheringmanager.view;

import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;

import java.util.Map;

public interface SettingsView {

    void showBluetoothOff();

    void showDevices(Map<String, String> devices);

    void showSelectedDevice(String deviceName);

    void showTetheringError(TetheringException exception);

    void setAdditionalSettingsVisible(boolean visible);

    void showState(DeviceRole deviceRole);

    void showNoPairedDevices();

    void setKeepConnectionVisible(boolean visible);

    void showTetheringType(boolean wifiTethering);

    void setServiceRunning(boolean running);

    void setDeviceListVisible(boolean visible);

}

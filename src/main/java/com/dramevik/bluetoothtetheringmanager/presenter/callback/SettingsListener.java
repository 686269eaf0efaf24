/*
 * Callback for a settings screen that shows the device role, a connecting flag and Wi-Fi option
 * visibility.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.callback;

import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;

public interface SettingsListener {
    void showRole(DeviceRole role);

    void setConnecting(boolean connecting);

    void setWifiOptionVisible(boolean visible);
}

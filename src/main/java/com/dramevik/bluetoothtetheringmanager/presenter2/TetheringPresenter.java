/*
 * Contract the settings screen uses to run its tutorial and device-selection phases and to query
 * role, configuration and tethering state.
 */
package com.dramevik.bluetoothtetheringmanager.presenter2;

import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;

public interface TetheringPresenter {
    void showTutorial();

    void showDeviceSelection();

    void showStatus();

    boolean isConfigured();

    DeviceRole getRole();

    boolean isConnected();

    ConnectionState getTetheringState();
}

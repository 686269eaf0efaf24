/*
 * Contract the settings screen uses to follow its own resume and pause, to refresh the paired
 * devices, and to query role, configuration and tethering state.
 */
package com.dramevik.bluetoothtetheringmanager.presenter2;

import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;

public interface TetheringPresenter {
    void resume();

    void pause();

    void refresh();

    boolean isConfigured();

    DeviceRole getRole();

    boolean isTethering();

    ConnectionState getTetheringState();
}

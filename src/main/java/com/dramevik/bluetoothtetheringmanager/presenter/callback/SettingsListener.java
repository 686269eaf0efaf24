package com.dramevik.bluetoothtetheringmanager.presenter.callback;

import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;

public interface SettingsListener {
    void onItemSelected(DeviceRole role);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}

package com.dramevik.bluetoothtetheringmanager.presenter.callback;

import com.dramevik.bluetoothtetheringmanager.model.DeviceRole;

public interface StateListener {
    void onStateChanged(DeviceRole deviceRole);
}

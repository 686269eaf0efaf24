/*
 * Callback that receives the new device role when the state changes.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.callback;

import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;

public interface StateListener {
    void onStateChanged(DeviceRole deviceRole);
}

/*
 * View contract for the connection screen. It shows or hides single phone devices, the device
 * role, messages tied to a connection state, whether the service is running, and a failed session.
 */
package com.dramevik.bluetoothtetheringmanager.view;

import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.connection.provider.phone.PhoneDataModel;

public interface ConnectionView {

    void showDevice(PhoneDataModel phoneDataModel);

    void showState(DeviceRole deviceRole);

    void showDeviceMessage(ConnectionState connectionState, String message);

    void setServiceRunning(boolean running);

    void hideDevice(PhoneDataModel device);

    void showSessionFailed();

}

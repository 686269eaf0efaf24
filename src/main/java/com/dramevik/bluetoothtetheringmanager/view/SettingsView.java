package com.dramevik.bluetoothtetheringmanager.view;

import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;

import java.util.Map;

public interface SettingsView {

    void showProgress();

    void showSettings(Map<String, String> settings);

    void showPassword(String password);

    void showHotspotInfo(TetheringException exception);

    void setSwitchChecked(boolean checked);

    void showState(DeviceRole deviceRole);

    void hideProgress();

    void setLoading(boolean loading);

    void setWifiEnabled(boolean enabled);

    void setBluetoothEnabled(boolean enabled);

    void setHotspotEnabled(boolean isOn);

}

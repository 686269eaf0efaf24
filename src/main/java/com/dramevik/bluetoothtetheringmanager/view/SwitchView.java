package com.dramevik.bluetoothtetheringmanager.view;

public interface SwitchView {

    void setWifiEnabled(boolean status);

    void setBluetoothEnabled(boolean status);

    void enableButton();

    void disableButton();

}

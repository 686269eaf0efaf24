/*
 * Reports which side of a yes/no choice is selected and opens Bluetooth settings.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.callback;

public interface ToggleController {

    boolean isYesSelected();

    boolean isNoSelected();

    void openBluetoothSettings();

}

/*
 * View contract for the main switch screen: progress, settings, tutorial and the no-Bluetooth
 * dialog.
 */
package com.dramevik.bluetoothtetheringmanager.view;

public interface SwitchView {

    void setProgressVisible(boolean visible);

    void showSettings(boolean tutorialPending);

    void showTutorial();

    void showNoBluetoothDialog();

}

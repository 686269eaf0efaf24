/*
 * Drives a SwitchView from stored preferences and from the outcome of a DeviceConnector. start
 * shows the no-Bluetooth dialog when there is no Bluetooth adapter, shows progress and connects
 * when a CONNECT_TO target is stored, and otherwise shows the tutorial or the settings by tutorial
 * progress. onFinished is the connector's callback: it repeats that tutorial-based choice and then
 * hides the progress.
 */
package com.dramevik.bluetoothtetheringmanager.presenter2;

import android.bluetooth.BluetoothAdapter;

import com.dramevik.bluetoothtetheringmanager.bluetooth.ConnectionCallback;
import com.dramevik.bluetoothtetheringmanager.bluetooth.DeviceConnector;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.view.SwitchView;

public class StartPresenter implements ConnectionCallback, TetheringListener {
    private final SwitchView view;
    private final DeviceConnector connector;
    private final BluetoothAdapter adapter;

    /**
     * Set to true when the tutorial was unfinished at construction. Later reads of
     * TUTORIAL_FINISHED can differ, so a tutorial finished after construction leads to
     * showSettings(true).
     */
    private boolean tutorialPending;

    public StartPresenter(SwitchView view, BluetoothAdapter adapter, DeviceConnector connector) {
        this.view = view;
        this.connector = connector;
        this.adapter = adapter;

        tutorialPending = !AppPreferences.getBoolean(PreferenceKey.TUTORIAL_FINISHED);
    }

    @Override
    public void start() {
        if (adapter == null) {
            view.showNoBluetoothDialog();
        } else {
            if (!AppPreferences.getString(PreferenceKey.CONNECT_TO).equals("")) {
                view.setProgressVisible(true);
                // Set before connect so that a finish reported during connect still reaches
                // onFinished.
                connector.setListener(this);
                connector.connect();
            } else {
                if (!AppPreferences.getBoolean(PreferenceKey.TUTORIAL_FINISHED)) {
                    view.showTutorial();
                } else {
                    view.showSettings(tutorialPending);
                }
            }
        }
    }

    @Override
    public void stop() {
        connector.disconnect();
    }

    @Override
    public void onFinished() {
        if (!AppPreferences.getBoolean(PreferenceKey.TUTORIAL_FINISHED)) {
            view.showTutorial();
        } else {
            view.showSettings(tutorialPending);
        }

        view.setProgressVisible(false);
    }
}

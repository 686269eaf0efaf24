/*
 * Keeps a SettingsView in step with the tethering service, the stored device role and selected
 * Bluetooth device, and the adapter's paired devices. showTutorial starts listening for preference
 * and Bluetooth-state changes and showDeviceSelection stops both, so the two must be called in
 * pairs. refreshDevices rebuilds an address-to-name map that getSelectedDeviceName reads. A stored
 * address missing from that map is erased from preferences.
 */
package com.dramevik.bluetoothtetheringmanager.presenter2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;
import com.dramevik.bluetoothtetheringmanager.logging.Logger;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.preferences.ValueEnum;
import com.dramevik.bluetoothtetheringmanager.service.ServiceControl;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.session.SessionListener;
import com.dramevik.bluetoothtetheringmanager.view.SettingsView;

import java.util.LinkedHashMap;
import java.util.Map;

public class TetheringPresenterImpl implements ServiceConnection, SharedPreferences.OnSharedPreferenceChangeListener, TetheringPresenter, SessionListener {
    private SettingsView view;
    private ServiceControl service;
    /**
     * Holds the last value passed to updateEnabled. Preference changes reapply it so they do not
     * override the state set by the service connection.
     */
    private boolean tetheringEnabled;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Maps bonded device address to name, in the adapter's iteration order. It is cleared and
     * rebuilt on every refresh.
     */
    private Map<String, String> bondedDevices;
    private Context context;

    public TetheringPresenterImpl(SettingsView view, ServiceControl service, BluetoothAdapter bluetoothAdapter, Context context) {
        this.view = view;
        this.service = service;
        // Binding and the session listener start here, so onServiceConnected and session callbacks
        // can arrive before showTutorial runs.
        service.bindService(this);
        service.addListener((SessionListener) this);
        this.bluetoothAdapter = bluetoothAdapter;
        this.context = context;
        bondedDevices = new LinkedHashMap<>();
    }

    @Override
    public void showTutorial() {
        AppPreferences.registerListener(this);
        ValueEnum action = AppPreferences.getEnumValue(PreferenceKey.DEVICE_ROLE);
        // Forces the disabled state and the default Wi-Fi setting before the role and devices are
        // shown.
        updateEnabled(false);
        applyRole(action);
        refreshDevices();

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Lets refreshDevices run again once Bluetooth turns on; while the adapter is off,
        // refreshDevices only shows progress.
        context.registerReceiver(stateReceiver, filter);
    }

    @Override
    public void showDeviceSelection() {
        AppPreferences.unregisterListener(this);
        // Android throws if this receiver was never registered, so a prior showTutorial call is
        // required.
        context.unregisterReceiver(stateReceiver);
    }

    @Override
    public void showStatus() {
        refreshDevices();
    }

    @Override
    public boolean isConfigured() {
        // The only unconfigured case is a CLIENT with an empty stored address; any other role
        // counts as configured at once.
        return AppPreferences.getEnumValue(PreferenceKey.DEVICE_ROLE) != DeviceRole.CLIENT
                || !AppPreferences.getString(PreferenceKey.BLUETOOTH_DEVICE_MAC).equals("");
    }

    @Override
    public DeviceRole getRole() {
        return (DeviceRole) AppPreferences.getEnumValue(PreferenceKey.DEVICE_ROLE);
    }

    @Override
    public boolean isConnected() {
        return service.isConnected();
    }

    @Override
    public ConnectionState getTetheringState() {
        return service.getConnectionState();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        PreferenceKey preference = AppPreferences.findKeyByName(key);
        if (preference != null) {
            ValueEnum action;
            switch (preference) {
                // There is no break here, so a role change also runs the BLUETOOTH_DEVICE_MAC
                // branch and refreshes the selected device name.
                case DEVICE_ROLE:
                    action = AppPreferences.getEnumValue(preference);
                    applyRole(action);
                    updateEnabled(tetheringEnabled);
                case BLUETOOTH_DEVICE_MAC:
                    // getSelectedDeviceName may clear the stored address as a side effect if that
                    // device is no longer bonded.
                    view.showPassword(getSelectedDeviceName());
                    updateEnabled(tetheringEnabled);
                    break;
                case CONNECT_TO:
                    view.showPassword(getSelectedDeviceName());
                    break;
            }
        }
    }

    private void applyRole(ValueEnum role) {
        // CLIENT turns loading, the switch and the hotspot control on, and SERVER turns them off.
        // Any other role only updates the displayed state.
        if (role == DeviceRole.CLIENT) {
            applyServiceMode(true);
            view.setHotspotEnabled(true);
        } else if (role == DeviceRole.SERVER) {
            applyServiceMode(false);
            view.setHotspotEnabled(false);
        }
        view.showState((DeviceRole) role);
    }

    private void applyServiceMode(boolean enabled) {
        view.setLoading(enabled);
        view.setSwitchChecked(enabled);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        updateEnabled(true);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        updateEnabled(false);
    }

    @Override
    public void onSessionFailed() {
    }

    @Override
    public void onTetheringChanged(boolean isEnabled) {
        view.setWifiEnabled(isEnabled);

        // Shows the service's last error, if there is one, with each tethering change.
        TetheringException status = service.getStatus();
        if (status != null) {
            view.showHotspotInfo(status);
        }
    }

    @Override
    public void onException(TetheringException e) {
        view.showHotspotInfo(e);
    }

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra reads as STATE_OFF, so only an explicit STATE_ON triggers a
                // refresh.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);

                if (state == BluetoothAdapter.STATE_ON) {
                    refreshDevices();
                }
            }
        }
    };

    /*
     * Reloads the list of bonded (paired) devices and updates the view.
     */
    private void refreshDevices() {
        // With Bluetooth off only progress is shown; stateReceiver calls this method again on
        // STATE_ON.
        if (!bluetoothAdapter.isEnabled()) {
            view.showProgress();
        } else {
            bondedDevices.clear();

            Logger.getInstance().log(" Devices ---- Bounded devices ----");
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                bondedDevices.put(device.getAddress(), device.getName());

                Logger.getInstance().log(" Devices: %s | %s", device.getName(), device.getAddress());
            }
            Logger.getInstance().log(" Devices -------------------");

            // Example: the stored address is not bonded and two devices are. The name is null, the
            // stored address resets to empty, then showPassword("") runs and the list is shown.
            // With no bonded devices, only hideProgress runs.
            String selectedDeviceName = getSelectedDeviceName();
            if (selectedDeviceName != null) {
                view.showPassword(selectedDeviceName);
            } else if (bondedDevices.size() == 0) {
                view.hideProgress();
            } else {
                view.showPassword("");
            }
            if (bondedDevices.size() > 0) {
                view.showSettings(bondedDevices);
            }
        }
    }

    private String getSelectedDeviceName() {
        // Returns null when the stored address is not among the bonded devices. It then resets the
        // preference to empty, so the selection never points at an unpaired device.
        String deviceName = bondedDevices.get(AppPreferences.getString(PreferenceKey.BLUETOOTH_DEVICE_MAC));
        if (deviceName == null) {
            AppPreferences.setString(PreferenceKey.BLUETOOTH_DEVICE_MAC, "");
        }
        return deviceName;
    }

    private void updateEnabled(boolean enabled) {
        tetheringEnabled = enabled;
        view.setBluetoothEnabled(enabled);

        if (!enabled) {
            // Only disabling touches Wi-Fi, restoring WIFI_TETHERING_DEFAULT_ENABLED; enabling
            // leaves the current Wi-Fi state unchanged.
            view.setWifiEnabled(AppPreferences.getBoolean(PreferenceKey.WIFI_TETHERING_DEFAULT_ENABLED));
        }
    }
}

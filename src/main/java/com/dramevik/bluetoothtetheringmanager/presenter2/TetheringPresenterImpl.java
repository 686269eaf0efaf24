/*
 * Keeps a SettingsView in step with the tethering service, the stored device role and selected
 * Bluetooth device, and the adapter's paired devices. resume starts listening for preference
 * and Bluetooth-state changes and pause stops both, so the two must be called in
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
     * Holds the last value passed to setServiceRunning. Preference changes reapply it so they do not
     * override the state set by the service connection.
     */
    private boolean serviceRunning;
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
        // can arrive before resume runs.
        service.setConnectionCallback(this);
        service.addListener((SessionListener) this);
        this.bluetoothAdapter = bluetoothAdapter;
        this.context = context;
        bondedDevices = new LinkedHashMap<>();
    }

    @Override
    public void resume() {
        AppPreferences.registerListener(this);
        ValueEnum role = AppPreferences.getEnumValue(PreferenceKey.DEVICE_ROLE);
        // Forces the stopped state and the default tethering type before the role and devices are
        // shown.
        setServiceRunning(false);
        applyRole(role);
        refreshDevices();

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Lets refreshDevices run again once Bluetooth turns on; while the adapter is off,
        // refreshDevices only shows that Bluetooth is off.
        context.registerReceiver(stateReceiver, filter);
    }

    @Override
    public void pause() {
        AppPreferences.unregisterListener(this);
        // Android throws if this receiver was never registered, so a prior resume call is
        // required.
        context.unregisterReceiver(stateReceiver);
    }

    @Override
    public void refresh() {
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
    public boolean isTethering() {
        return service.isTethering();
    }

    @Override
    public ConnectionState getTetheringState() {
        return service.getConnectionState();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        PreferenceKey preference = AppPreferences.findKeyByName(key);
        if (preference != null) {
            ValueEnum role;
            switch (preference) {
                // There is no break here, so a role change also runs the BLUETOOTH_DEVICE_MAC
                // branch and refreshes the selected device name.
                case DEVICE_ROLE:
                    role = AppPreferences.getEnumValue(preference);
                    applyRole(role);
                    setServiceRunning(serviceRunning);
                case BLUETOOTH_DEVICE_MAC:
                    // getSelectedDeviceName may clear the stored address as a side effect if that
                    // device is no longer bonded.
                    view.showSelectedDevice(getSelectedDeviceName());
                    setServiceRunning(serviceRunning);
                    break;
                case CONNECT_TO:
                    view.showSelectedDevice(getSelectedDeviceName());
                    break;
            }
        }
    }

    private void applyRole(ValueEnum role) {
        // CLIENT shows the client settings and the device list, and SERVER hides them.
        // Any other role only updates the displayed state.
        if (role == DeviceRole.CLIENT) {
            setClientSettingsVisible(true);
            view.setDeviceListVisible(true);
        } else if (role == DeviceRole.SERVER) {
            setClientSettingsVisible(false);
            view.setDeviceListVisible(false);
        }
        view.showState((DeviceRole) role);
    }

    private void setClientSettingsVisible(boolean visible) {
        view.setKeepConnectionVisible(visible);
        view.setAdditionalSettingsVisible(visible);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        setServiceRunning(true);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        setServiceRunning(false);
    }

    @Override
    public void onSessionFailed() {
    }

    @Override
    public void onTetheringChanged(boolean isEnabled) {
        view.showTetheringType(isEnabled);

        // Shows the service's last error, if there is one, with each tethering change.
        TetheringException lastError = service.getLastError();
        if (lastError != null) {
            view.showTetheringError(lastError);
        }
    }

    @Override
    public void onException(TetheringException e) {
        view.showTetheringError(e);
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
        // With Bluetooth off only that is shown; stateReceiver calls this method again on
        // STATE_ON.
        if (!bluetoothAdapter.isEnabled()) {
            view.showBluetoothOff();
        } else {
            bondedDevices.clear();

            Logger.getInstance().log(" Devices ---- Bounded devices ----");
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                bondedDevices.put(device.getAddress(), device.getName());

                Logger.getInstance().log(" Devices: %s | %s", device.getName(), device.getAddress());
            }
            Logger.getInstance().log(" Devices -------------------");

            // Example: the stored address is not bonded and two devices are. The name is null, the
            // stored address resets to empty, then showSelectedDevice("") runs and the list is shown.
            // With no bonded devices, only showNoPairedDevices runs.
            String selectedDeviceName = getSelectedDeviceName();
            if (selectedDeviceName != null) {
                view.showSelectedDevice(selectedDeviceName);
            } else if (bondedDevices.size() == 0) {
                view.showNoPairedDevices();
            } else {
                view.showSelectedDevice("");
            }
            if (bondedDevices.size() > 0) {
                view.showDevices(bondedDevices);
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

    private void setServiceRunning(boolean running) {
        serviceRunning = running;
        view.setServiceRunning(running);

        if (!running) {
            // Only a stopped service shows the default tethering type, WIFI_TETHERING_DEFAULT_ENABLED;
            // a running one leaves the type shown unchanged.
            view.showTetheringType(AppPreferences.getBoolean(PreferenceKey.WIFI_TETHERING_DEFAULT_ENABLED));
        }
    }
}

/*
 * Turns a stored device position into a bonded Bluetooth device's MAC address, once the adapter is
 * on. connect registers a receiver for adapter state changes, then either saves at once if
 * Bluetooth is enabled or enables it and waits for the STATE_ON broadcast to save.
 * saveSelectedDevice stores the MAC, clears the stored position and calls the listener, so
 * setListener must be called first. disconnect unregisters the receiver.
 */
package com.dramevik.bluetoothtetheringmanager.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dramevik.bluetoothtetheringmanager.logging.Logger;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;

public class DeviceConnector {

    private BluetoothAdapter adapter;
    private Context context;
    /**
     * Must be set before any save runs, since saveSelectedDevice calls it without a null check.
     */
    private ConnectionCallback listener;
    private boolean receiverRegistered;

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                return;
            }

            // A missing extra reads as STATE_OFF, so nothing is saved.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);

            if (state == BluetoothAdapter.STATE_ON) {
                saveSelectedDevice();
            }
        }
    };

    public DeviceConnector(Context context) {
        this.context = context;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void setListener(ConnectionCallback listener) {
        this.listener = listener;
    }

    public void connect() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(stateReceiver, filter);

        // Because the receiver stays registered even in this case, a later STATE_ON broadcast
        // would run the save again.
        if (adapter.isEnabled()) {
            saveSelectedDevice();
        } else {
            // Enabling completes asynchronously, so the save happens when the receiver sees
            // STATE_ON.
            adapter.enable();
        }

        receiverRegistered = true;
    }

    public void disconnect() {
        // Guards against unregistering a receiver that is not registered, which Android rejects
        // with an exception.
        if (receiverRegistered) {
            context.unregisterReceiver(stateReceiver);
        }

        receiverRegistered = false;
    }

    public void saveSelectedDevice() {

        // CONNECT_TO holds the position of the chosen device among the bonded devices
        String previousSelectedValue = AppPreferences.getString(PreferenceKey.CONNECT_TO);

        int index = -1;

        try {
            // Empty or non-numeric text leaves index at -1, which matches no position, so no MAC
            // is written.
            index = Integer.valueOf(previousSelectedValue);
        } catch (NumberFormatException ignore) {

        }

        Logger.getInstance().log(" BluetoothPrefAdapter - index: %d ", index);

        int position = 0;
        // Positions follow the iteration order of the bonded-device set. With a stored "2", the
        // third device returned is chosen.
        for (BluetoothDevice device : adapter.getBondedDevices()) {

            if (index == position) {

                AppPreferences.setString(PreferenceKey.BLUETOOTH_DEVICE_MAC, device.getAddress());

                Logger.getInstance().log(" BluetoothPrefAdapter ---- found device ----: %s | %s", device.getName(), device.getAddress());

                break;
            }
            position++;
        }

        // The position is cleared whether or not a device matched.
        AppPreferences.setString(PreferenceKey.CONNECT_TO, "");

        listener.onFinished();
    }

}

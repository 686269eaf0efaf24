/*
 * Specializes the session manager for Bluetooth: it builds the Bluetooth data exchange, the
 * Bluetooth and Wi-Fi hotspot tethering controllers and three tasks (adapter, Wi-Fi, network), and
 * it powers the Bluetooth adapter on and off for the base class. A broadcast receiver, registered
 * in start and removed in destroy, follows adapter power and ACL links. When the adapter comes on
 * it starts an idle session, when the adapter goes off it stops a live one, and the set of linked
 * devices decides whether the adapter may be switched off. A delayed 15-second retry of enable()
 * runs on its own handler and is cancelled when the adapter comes on, the session disconnects, the
 * adapter is turned off or the manager is destroyed.
 */
package com.dramevik.bluetoothtetheringmanager.session;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.dataexchange.DataExchangeProvider;
import com.dramevik.bluetoothtetheringmanager.dataexchange.bluetooth.BluetoothDataExchangeProvider;
import com.dramevik.bluetoothtetheringmanager.tethering.ConnectionParams;
import com.dramevik.bluetoothtetheringmanager.tethering.TetheringController;
import com.dramevik.bluetoothtetheringmanager.tethering.bluetooth.BluetoothConnectionParams;
import com.dramevik.bluetoothtetheringmanager.tethering.bluetooth.BluetoothTetheringProvider;
import com.dramevik.bluetoothtetheringmanager.tethering.wifi.WifiHotspotController;
import com.dramevik.bluetoothtetheringmanager.logging.Logger;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.session.tasks.BluetoothAdapterTask;
import com.dramevik.bluetoothtetheringmanager.session.tasks.NetworkTask;
import com.dramevik.bluetoothtetheringmanager.session.tasks.SessionTask;
import com.dramevik.bluetoothtetheringmanager.session.tasks.WifiTask;
import com.dramevik.bluetoothtetheringmanager.util.BluetoothAdapterProvider;

import java.util.HashSet;
import java.util.Set;

public class BluetoothSessionManager extends SessionManager {

    /**
     * Devices with an ACL link, added and removed by the receiver; BluetoothDevice equality is by
     * address, so a repeated connect broadcast adds one entry. Only its size is read, in
     * setAdapterEnabled(false).
     */
    private final Set<BluetoothDevice> connectedDevices = new HashSet<>();
    private BluetoothAdapter bluetoothAdapter;
    private Context context;
    /**
     * Posts the enable retry; built with the no-argument constructor, it runs on the looper of the
     * thread that created the manager. Nothing else is posted here, which lets
     * cancelScheduledEnable clear everything on it.
     */
    private final Handler enableHandler = new Handler();
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra reads as STATE_OFF; intermediate states such as turning on or
                // turning off match neither branch below and are only logged.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                Logger.getInstance().log("BTOnOff - state changed: %s | connectionStatus: %s", state, getConnectionState());
                Logger.getInstance().putValue("BluetoothAdapterStatus", (long) state);
                if (state == BluetoothAdapter.STATE_ON) {
                    // The adapter is up, so the pending 15-second enable retry is no longer
                    // needed.
                    cancelScheduledEnable();
                    // Only an idle session is started; CONNECTING or CONNECTED is left alone. A
                    // start that failed because the adapter was off resumes here once the adapter
                    // is on.
                    if (getConnectionState() == ConnectionState.DISCONNECTED
                            || getConnectionState() == ConnectionState.CONNECTION_FAILED) {
                        Logger.getInstance().log("BTOnOff - starting");
                        startSession();
                    }
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    // CONNECTION_FAILED counts as live here, so stopSession still disables the
                    // exchange and tethering.
                    if (getConnectionState() != ConnectionState.DISCONNECTED) {
                        Logger.getInstance().log("BTOnOff - stopping");
                        stopSession();
                    }
                }
            } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                connectedDevices.add(device);
                Logger.getInstance().log("BTOnOff - adding device: %s", device);
            } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                connectedDevices.remove(device);
                Logger.getInstance().log("BTOnOff - removing device: %s", device);
            }
        }
    };

    /**
     * The adapter is fetched once here; initialize and then start must still be called before a
     * session can run.
     */
    public BluetoothSessionManager(DeviceRole role, Context context) {
        super(role);
        this.context = context;
        bluetoothAdapter = BluetoothAdapterProvider.getAdapter(context);
    }

    @Override
    public void onConnectionStateChanged(ConnectionState state) {
        // Base handling runs first; a disconnect then also drops the pending enable retry, so the
        // adapter is not powered back on for a session that has ended.
        super.onConnectionStateChanged(state);
        if (state == ConnectionState.DISCONNECTED) {
            cancelScheduledEnable();
        }
    }

    // Selects the bonded device whose address matches the saved MAC, if any
    private void selectSavedDevice() {
        // Stays null when no bonded device matches, including when no MAC was saved, so the
        // selection cleared by setupRole stays empty.
        BluetoothConnectionParams device = null;
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        String lastUsed = AppPreferences.getString(PreferenceKey.BLUETOOTH_DEVICE_MAC);
        for (BluetoothDevice bluetoothDevice : devices) {
            if (bluetoothDevice.getAddress().equals(lastUsed)) {
                device = new BluetoothConnectionParams(bluetoothDevice);
                break;
            }
        }
        if (device != null) {
            setSelectedDevice(device);
        }
    }

    private void cancelAutoReconnect() {
    }

    @Override
    protected void refreshStatus() {
        // Base start/stop logic runs first, then the log lists each task's current canStart value.
        super.refreshStatus();
        Logger.getInstance().log(" ------------------------------------------------------------ ");
        for (SessionTask task : tasks) {
            Logger.getInstance().log("Name: %s canStartInt: %b", task.getName(), task.canStart());
        }
    }

    @Override
    protected DataExchangeProvider createDataExchangeProvider() {
        return new BluetoothDataExchangeProvider(context);
    }

    @Override
    protected TetheringController createBluetoothSession() {
        return new BluetoothTetheringProvider(context);
    }

    @Override
    protected void addTasks() {
        // findTask depends on the adapter task being added here; allTasksCanStart stops calling
        // canStart after the first false, so list order decides which tasks get asked.
        tasks.add(new BluetoothAdapterTask(context, role, getTaskListener()));
        tasks.add(new WifiTask(context, role, getTaskListener()));
        tasks.add(new NetworkTask(context, role, getTaskListener()));
    }

    @Override
    public boolean stopSession() {
        return super.stopSession();
    }

    @Override
    protected void switchMode(boolean wifiTethering) {
        // The adapter task is updated before the base class swaps the tethering controller: it is
        // turned off when moving to Wi-Fi tethering and turned back on, with 2000 as the second
        // argument, when returning to Bluetooth.
        updateBluetoothTask(!wifiTethering);
        super.switchMode(wifiTethering);
    }

    @Override
    protected boolean isTaskInMode(SessionTask task) {
        // switchMode turns the Bluetooth adapter task off for Wi-Fi tethering
        return !(isWifiTethering() && task instanceof BluetoothAdapterTask);
    }

    private void updateBluetoothTask(boolean enable) {
        // Returns null when no adapter task is in the list, as after destroy clears the tasks.
        SessionTask task = findTask(BluetoothAdapterTask.class);
        if (enable) {
            task.setEnabled(true, 2000);
        } else {
            task.setEnabled(false);
        }
    }

    private SessionTask findTask(Class<? extends SessionTask> clazz) {
        for (SessionTask task : tasks) {
            // Exact class match: an instance of a subclass of the requested class is not found.
            if (task.getClass().equals(clazz)) {
                return task;
            }
        }
        return null;
    }

    @Override
    protected TetheringController createWifiSession() {
        // Wires the hotspot controller to the system WifiManager and the WifiApControl instance,
        // both taken from the application context.
        return new WifiHotspotController((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE), cc.mvdan.accesspoint.WifiApControl.getInstance(context.getApplicationContext()));
    }

    @Override
    public void start() {
        super.start();
        // One filter covers adapter power changes and ACL link up and down, all handled by
        // stateReceiver.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        context.registerReceiver(stateReceiver, filter);
    }

    @Override
    public void destroy() {
        // destroy must follow start: Android throws IllegalArgumentException when unregistering a
        // receiver that was never registered.
        super.destroy();
        context.unregisterReceiver(stateReceiver);
        cancelScheduledEnable();
    }

    @Override
    public void onParamsRequested(ConnectionParams connectionParams) {
        BluetoothConnectionParams params = (BluetoothConnectionParams) connectionParams;
        // Removes the data exchange peer from the linked-device set, so that link alone does not
        // stop setAdapterEnabled(false) from turning the adapter off.
        connectedDevices.remove(params.getDevice());
        Logger.getInstance().log("BTOnOff - removing exchange device: %s", params.getDevice());
    }

    @Override
    protected void setupRole() {
        // The selection is cleared first, so a server runs with null params and a client has a
        // selection only if the saved device is bonded; startSession returns false for a client
        // left without one.
        setSelectedDevice(null);
        switch (role) {
            case CLIENT:
                selectSavedDevice();
                break;
            case SERVER:
                cancelAutoReconnect();
                break;
        }
    }

    @Override
    protected boolean setAdapterEnabled(boolean state) {
        if (state) {
            // Only requests power-on. The method still returns false, so startSession reports
            // onSessionFailed and returns. The session is started again by the receiver when
            // STATE_ON arrives, or by the retry's enable() if the first request does not take
            // effect.
            bluetoothAdapter.enable();
            // The retry is armed only after start has set running.
            if (isRunning()) {
                scheduleEnable();
            }
            return false;
        } else {
            // Turning off also drops any pending enable retry, so that retry cannot undo the
            // shutdown.
            cancelScheduledEnable();
            // The adapter is only turned off when no other device is connected
            if (connectedDevices.size() == 0) {
                Logger.getInstance().log("BTOnOff - stop: disabling BT adapter");
                bluetoothAdapter.disable();
                return true;
            }
            // false tells the caller the adapter stayed on: a single entry in the set, such as one
            // linked headset, keeps it powered.
            return false;
        }
    }

    @Override
    protected boolean isDeviceEnabled() {
        Logger.getInstance().log("BTOnOff - isDeviceEnabled: " + bluetoothAdapter.getState());
        return bluetoothAdapter.isEnabled();
    }

    // Retries enabling the adapter after a delay
    private void scheduleEnable() {
        Logger.getInstance().log("BTOnOff - scheduleBTOnRunnable - scheduling");
        // Clearing first keeps at most one retry pending; calling this twice restarts the 15000 ms
        // delay.
        enableHandler.removeCallbacksAndMessages(null);
        enableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothAdapter.enable();
            }
        }, 15000);
    }

    private void cancelScheduledEnable() {
        Logger.getInstance().log("BTOnOff - scheduleBTOnRunnable - removeBTOnRunnable");
        enableHandler.removeCallbacksAndMessages(null);
    }
}

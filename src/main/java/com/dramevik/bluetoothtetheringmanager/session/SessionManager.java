/*
 * Drives one tethering session. A data exchange provider carries the link, and its status is the
 * connection state. Two tethering controllers, Bluetooth and Wi-Fi, share one active slot, and a
 * list of tasks decides through canStart whether a session may run. Calls must go initialize, then
 * start, then destroy, because initialize creates the collaborators and tasks that every other
 * method uses. Starts and stops come from the user through requestStart and requestStop, from task
 * changes through refreshStatus, and from a 5-second client auto-reconnect after a disconnect;
 * onConnectionStateChanged enables or disables the active tethering as the link changes.
 */
package com.dramevik.bluetoothtetheringmanager.session;

import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.dramevik.bluetoothtetheringmanager.connection.Callback;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.connection.ParamsRequestListener;
import com.dramevik.bluetoothtetheringmanager.dataexchange.DataExchangeProvider;
import com.dramevik.bluetoothtetheringmanager.dataexchange.DataListener;
import com.dramevik.bluetoothtetheringmanager.tethering.ConnectionParams;
import com.dramevik.bluetoothtetheringmanager.tethering.ErrorListener;
import com.dramevik.bluetoothtetheringmanager.tethering.TetheringController;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;
import com.dramevik.bluetoothtetheringmanager.logging.Logger;
import com.dramevik.bluetoothtetheringmanager.session.tasks.SessionTask;
import com.dramevik.bluetoothtetheringmanager.session.tasks.TaskListener;
import com.dramevik.bluetoothtetheringmanager.session.tasks.TaskStatus;
import com.dramevik.bluetoothtetheringmanager.util.ThreadUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class SessionManager implements ParamsRequestListener {

    /**
     * 5000 ms between a client losing its connection and the next startSession attempt.
     */
    public static final long AUTO_RECONNECT_DELAY = TimeUnit.SECONDS.toMillis(5);
    /**
     * Filled by the subclass in addTasks during initialize and cleared in destroy.
     */
    protected final List<SessionTask> tasks = new LinkedList<>();
    final protected DeviceRole role;
    protected SessionListener listener;
    protected boolean bluetoothAutoOnOff;
    private DataExchangeProvider dataExchange;
    private TetheringController bluetoothSession;
    private TetheringController wifiSession;
    private TetheringController activeSession;
    private ConnectionParams selectedDevice;
    /**
     * canStart caches the last allTasksCanStart result so refreshStatus acts only when it changes;
     * running is true from start until destroy and gates auto-reconnect.
     */
    private boolean canStart, running;
    private final Object sessionLock = new Object();
    private final Object stateLock = new Object();
    private final Handler handler = new Handler();
    private boolean stopOnDisconnect;
    private boolean autoReconnectEnabled;
    private boolean wifiTethering;
    /**
     * Set by requestStart and cleared by requestStop; setTasksEnabled re-evaluates start and stop
     * only while it is true.
     */
    private boolean userRequested;
    private Callback stateCallback;
    private TaskListener taskListener = new TaskListener() {
        @Override
        public void onStateChanged() {
            refreshStatus();
        }
    };
    /**
     * Attached only to the active controller and moved by switchMode, so errors from the inactive
     * controller are not reported.
     */
    private final ErrorListener sessionErrorListener = new ErrorListener() {
        @Override
        public void onError(TetheringException e) {
            Logger.getInstance().putValue("TetheringException", e.toString());
            Crashlytics.logException(e);
            if (listener != null)
                listener.onException(e);
        }
    };

    public SessionManager(DeviceRole role) {
        this.role = role;
    }

    protected boolean isRunning() {
        return running;
    }

    @Override
    public void onConnectionStateChanged(ConnectionState state) {
        // The external callback sees every state before the manager reacts to it.
        if (stateCallback != null) {
            stateCallback.onConnectionStateChanged(state);
        }
        switch (state) {
            case CONNECTED:
                // On CONNECTED the active controller is enabled only if it reports itself
                // available; the listener is told the current mode either way.
                if (activeSession.isAvailable()) {
                    activeSession.enable();
                }
                if (listener != null) {
                    listener.onTetheringChanged(wifiTethering);
                }
                break;
            default:
                // Any other state disables the active tethering, always on a client and on a
                // server only when stopOnDisconnect is set. A server also falls back to Bluetooth
                // mode, which does nothing if it is already in that mode.
                if (stopOnDisconnect || role == DeviceRole.CLIENT) {
                    activeSession.disable();
                }
                if (role == DeviceRole.SERVER) {
                    setWifiTethering(false);
                }
        }
        // A failed connection is stopped so that the exchange and tethering are disabled;
        // startSession still treats the state as idle afterwards.
        if (state == ConnectionState.CONNECTION_FAILED) {
            stopSession();
        }
        Logger.getInstance().log("SessionManager - onConnectionStateChanged - state: %s", state);
        switch (state) {
            case DISCONNECTED:
            case CONNECTION_FAILED:
                // Only a running client with auto-reconnect on retries. For example, a client that
                // drops at t=0 calls startSession at t=5000 ms.
                if (running && autoReconnectEnabled && role == DeviceRole.CLIENT) {
                    scheduleAutoReconnect();
                }
                if (isBluetoothAutoOnOff()) {
                    setAdapterEnabled(false);
                }
                break;
            default:
                // CONNECTING or CONNECTED cancels any reconnect still pending.
                cancelAutoReconnect();
        }
    }

    private void scheduleAutoReconnect() {
        Logger.getInstance().log("SessionManager - onConnectionStateChanged - scheduling AutoReconnect");
        // The handler holds only this reconnect, so clearing it leaves at most one pending.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("SessionManager - onConnectionStateChanged - autoreconnecting");
                // Goes through startSession, not requestStart, so userRequested is left as it was.
                startSession();
            }
        }, AUTO_RECONNECT_DELAY);
    }

    private void cancelAutoReconnect() {
        Logger.getInstance().log("SessionManager - onConnectionStateChanged - removeScheduledAutoReconnect");
        handler.removeCallbacksAndMessages(null);
    }

    protected void refreshStatus() {
        // canStart holds the previous result and allTasksCanStart overwrites it. A change from
        // false to true starts an idle session, a change from true to false stops a live one, and
        // no change does nothing.
        boolean canStartExt = canStart;
        boolean canStartInt = allTasksCanStart();
        if (canStartExt != canStartInt) {
            if (canStartInt) {
                if (getConnectionState() == ConnectionState.DISCONNECTED || getConnectionState() == ConnectionState.CONNECTION_FAILED) {
                    startSession();
                }
            } else {
                if (getConnectionState() != ConnectionState.DISCONNECTED) {
                    stopSession();
                }
            }
        }
    }

    protected TaskListener getTaskListener() {
        return taskListener;
    }

    public void setTasksEnabled(boolean enable) {
        for (SessionTask task : tasks) {
            // A task outside the current mode stays disabled even when enable is true.
            task.setEnabled(enable && isTaskInMode(task));
        }
        if (userRequested) {
            refreshStatus();
        }
    }

    // Whether the task holds in the tethering mode in force; one that does not stays off
    protected boolean isTaskInMode(SessionTask task) {
        return true;
    }

    public boolean allTasksCanStart() {
        boolean result = true;
        for (SessionTask task : tasks) {
            // Short-circuits: once a task cannot start, the canStart of later tasks is not called.
            // An empty list gives true.
            result = result && task.canStart();
        }
        canStart = result;
        return result;
    }

    public boolean requestStart() {
        ThreadUtils.checkMainThread();
        // stateLock is taken before the sessionLock inside startSession, the same order as in
        // requestStop.
        synchronized (stateLock) {
            userRequested = true;
            return startSession();
        }
    }

    public boolean requestStop() {
        ThreadUtils.checkMainThread();
        synchronized (stateLock) {
            userRequested = false;
            return stopSession();
        }
    }

    protected boolean startSession() {
        ThreadUtils.checkMainThread();
        synchronized (sessionLock) {
            // Reports DISCONNECTED to the external callback before any check, even when the start
            // is then refused.
            stateCallback.onConnectionStateChanged(ConnectionState.DISCONNECTED);
            Logger.getInstance().log("---- Starting Session ----");
            boolean canStart = allTasksCanStart();
            Logger.getInstance().log("canStartInt: %s | status: %s", canStart, getConnectionState());
            if (canStart) {
                // With the adapter off, setAdapterEnabled(true) decides: true continues, while
                // false notifies onSessionFailed and ends the attempt.
                if (!isDeviceEnabled()) {
                    Logger.getInstance().log("Device not enabled -> enabling");
                    if (!setAdapterEnabled(true)) {
                        if (listener != null) {
                            listener.onSessionFailed();
                        }
                        return false;
                    }
                }
                // Role setup runs on every attempt after the adapter check, so a client's device
                // selection is redone each time.
                setupRole();
                if (role == DeviceRole.CLIENT && selectedDevice == null) {
                    return false;
                }
                // The exchange is enabled only from an idle state, and this is the only path that
                // returns true; a call while CONNECTING or CONNECTED returns false without
                // changes.
                if (getConnectionState() == ConnectionState.DISCONNECTED || getConnectionState() == ConnectionState.CONNECTION_FAILED) {
                    dataExchange.enable();
                    return true;
                }
            }
            return false;
        }
    }

    protected boolean stopSession() {
        ThreadUtils.checkMainThread();
        synchronized (sessionLock) {
            Logger.getInstance().log("---- Stopping Session ----");
            Logger.getInstance().log("status: %s", getConnectionState());
            // When already disconnected there is nothing to stop and false is returned;
            // CONNECTION_FAILED still goes through the disables.
            if (getConnectionState() == ConnectionState.DISCONNECTED) {
                return false;
            }
            dataExchange.disable();
            activeSession.disable();
        }
        return true;
    }

    public void initialize() {
        dataExchange = createDataExchangeProvider();
        bluetoothSession = createBluetoothSession();
        bluetoothSession.setRole(role);
        wifiSession = createWifiSession();
        wifiSession.setRole(role);
        // Bluetooth tethering is the default active controller and the only one holding the error
        // listener until switchMode runs.
        activeSession = bluetoothSession;
        activeSession.setErrorListener(sessionErrorListener);
        addTasks();
    }

    public void start() {
        dataExchange.setCallback(this);
        bluetoothSession.initialize();
        wifiSession.initialize();
        for (SessionTask task : tasks) {
            task.start();
        }
        running = true;
    }

    public void destroy() {
        // Cleared first, so state changes during teardown schedule no auto-reconnect.
        running = false;
        for (SessionTask task : tasks) {
            task.stop();
        }
        // With the list emptied, a later start has no tasks until initialize runs addTasks again.
        tasks.clear();
        bluetoothSession.uninitialize();
        wifiSession.uninitialize();
        cancelAutoReconnect();
        bluetoothSession.disable();
        wifiSession.disable();
        dataExchange.disable();
    }

    public void send(byte[] message) {
        dataExchange.write(message);
    }

    public void setDataListener(DataListener dataListener) {
        dataExchange.setDataListener(dataListener);
    }

    public void setStateCallback(Callback callback) {
        this.stateCallback = callback;
    }

    public ConnectionState getConnectionState() {
        // The data exchange's status is the single source of the connection state.
        return dataExchange.getStatus();
    }

    protected void setSelectedDevice(ConnectionParams params) {
        // Kept for the client check in startSession and passed to the Bluetooth controller and the
        // data exchange; the Wi-Fi controller gets its own params through setWifiDevice.
        selectedDevice = params;
        bluetoothSession.setConnectionParams(params);
        dataExchange.setConnectionParams(params);
    }

    @Override
    public void onParamsRequested(ConnectionParams params) {

    }

    public void setAutoReconnectEnabled(boolean enable) {
        Logger.getInstance().log("SessionManager - setAutoReconnectingEnabled - %s", enable);
        autoReconnectEnabled = enable;
    }

    protected abstract DataExchangeProvider createDataExchangeProvider();

    protected abstract TetheringController createBluetoothSession();

    protected abstract void addTasks();

    protected abstract TetheringController createWifiSession();

    protected abstract void setupRole();

    protected abstract boolean isDeviceEnabled();

    protected abstract boolean setAdapterEnabled(boolean state);

    public boolean isBluetoothAutoOnOff() {
        return bluetoothAutoOnOff;
    }

    public void setBluetoothAutoOnOff(boolean bluetoothAutoOnOff) {
        this.bluetoothAutoOnOff = bluetoothAutoOnOff;
    }

    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    public void setStopOnDisconnect(boolean stopOnDisconnect) {
        this.stopOnDisconnect = stopOnDisconnect;
    }

    public void setWifiDevice(ConnectionParams params) {
        wifiSession.setConnectionParams(params);
    }

    public boolean isWifiTethering() {
        return wifiTethering;
    }

    public void setWifiTethering(boolean wifiTethering) {
        // Setting the current value does nothing; only a change switches controllers.
        if (wifiTethering != this.wifiTethering) {
            this.wifiTethering = wifiTethering;
            switchMode(wifiTethering);
        }
    }

    protected void switchMode(boolean wifiTethering) {
        // The old controller is disabled and detached from error reporting before the new one is
        // attached and enabled.
        activeSession.disable();
        activeSession.setErrorListener(null);
        activeSession = wifiTethering ? wifiSession : bluetoothSession;
        activeSession.setErrorListener(sessionErrorListener);
        activeSession.enable();
        if (listener != null) {
            listener.onTetheringChanged(wifiTethering);
        }
    }

    public Map<Class<? extends SessionTask>, TaskStatus> getTaskStatuses() {
        Map<Class<? extends SessionTask>, TaskStatus> taskStatus = new HashMap<>();
        for (SessionTask task : tasks) {
            // Keyed by concrete class, so for two tasks of one class only the later one's status
            // is kept.
            taskStatus.put(task.getClass(), new TaskStatus<>(task.canStart(), task.isEnabled()));
        }
        return taskStatus;
    }

    public TetheringException getLastError() {
        // Only the active controller's error is returned.
        return activeSession.getError();
    }
}

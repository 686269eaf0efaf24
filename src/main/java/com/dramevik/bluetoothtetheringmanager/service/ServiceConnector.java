/*
 * Gives app components a client-side handle on the tethering service. Binding uses flag 0, so
 * binding never creates the service; only startService does that. Calls made while unbound either
 * return defaults, do nothing, or set the starting and pendingStop flags, which onServiceConnected
 * acts on once and then clears. The single stored state listener and session listener are attached
 * on each connect and detached on each unbind. An unexpected disconnect triggers an automatic
 * rebind.
 */
package com.dramevik.bluetoothtetheringmanager.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dramevik.bluetoothtetheringmanager.connection.Callback;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.session.SessionListener;

public class ServiceConnector implements ServiceControl {

    private Callback stateListener;
    private SessionListener tetheringListener;
    private Context context;
    private BluetoothTetheringManagerService service;
    /**
     * Set by restart while unbound and cleared by stopService. restart clears pendingStop and
     * stopService clears starting, so at most one of the two is set at a time.
     */
    private boolean starting;
    private boolean pendingStop;
    private ServiceConnection connectionCallback;

    public ServiceConnector(Context context) {
        this.context = context;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast only holds when the service runs in the same process as this connector.
            BluetoothTetheringManagerService.LocalBinder localBinder =
                    (BluetoothTetheringManagerService.LocalBinder) binder;

            service = (BluetoothTetheringManagerService) localBinder.getService();

            if (stateListener != null) {
                service.addStateListener(stateListener);
            }

            if (tetheringListener != null) {
                service.addTetheringListener(tetheringListener);
            }

            // A pending start is honored in preference to a pending stop; both flags are reset
            // after the user callback runs.
            if (starting) {

                service.startSession();

            } else if (pendingStop) {
                stopService();
            }

            if (connectionCallback != null) {
                connectionCallback.onServiceConnected(name, binder);
            }

            starting = pendingStop = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Detaches listeners and clears service, then binds again so the connector reattaches
            // once the service is started again.
            unbind(this);

            service = null;
            bindToService(ServiceConnector.this.context, serviceConnection);

            if (connectionCallback != null) {
                connectionCallback.onServiceDisconnected(name);
            }
        }
    };

    @Override
    public void start() {
        // Only binds; the service is not created until something calls startService.
        bindToService(context, serviceConnection);
    }

    @Override
    public void setConnectionCallback(ServiceConnection callback) {
        connectionCallback = callback;
    }

    @Override
    public boolean isRunning() {
        return service != null;
    }

    @Override
    public void setTethering(boolean isEnabled) {
        if (service != null) {
            service.setTethering(isEnabled);
        }
    }

    @Override
    public boolean isTethering() {
        return service != null ? service.isTethering() : false;
    }

    @Override
    public TetheringException getLastError() {
        return service != null ? service.getLastError() : null;
    }

    @Override
    public void stop() {
        // Unbinds and detaches listeners but leaves the service running.
        unbind(serviceConnection);
    }

    @Override
    public void restart() {
        if (AppPreferences.getEnumValue(PreferenceKey.DEVICE_ROLE) == DeviceRole.CLIENT &&
                AppPreferences.getString(PreferenceKey.BLUETOOTH_DEVICE_MAC).equals("")) {
            return;
        }

        pendingStop = false;

        // If unbound and not already starting, the service is started, and the connection made by
        // start() runs startSession on connect. If bound, startSession is called directly. If a
        // start is already pending, nothing is repeated.
        if (service == null && !starting) {
            starting = true;

            Intent intent = new Intent(context, BluetoothTetheringManagerService.class);
            context.startService(intent);

        } else if (service != null) {
            service.startSession();
        }
    }

    @Override
    public void reconnect() {
        if (service != null) {
            service.restartSession();
        }
    }

    @Override
    public void disconnect() {
        if (service != null) {
            service.stopSession();
        }
    }

    @Override
    public void stopService() {
        // When unbound, the stop is remembered and carried out in onServiceConnected.
        starting = false;

        if (service != null) {
            service.stopSession();
            stopService(context);
        } else {
            pendingStop = true;
        }
    }

    @Override
    public ConnectionState getConnectionState() {
        return service != null ? service.getConnectionState() : ConnectionState.DISCONNECTED;
    }

    @Override
    public void addListener(Callback listener) {
        // Replaces any earlier listener. It is only stored here and reaches the service at the
        // next onServiceConnected.
        stateListener = listener;
    }

    @Override
    public void addListener(SessionListener listener) {
        tetheringListener = listener;
    }

    @Override
    public void addListener(ServiceConnection callback) {
        setConnectionCallback(callback);
    }

    private void bindToService(Context context, ServiceConnection conn) {
        Intent intent = new Intent(context, BluetoothTetheringManagerService.class);
        // The context parameter only builds the intent; the bind itself goes through the stored
        // field. Flag 0 omits BIND_AUTO_CREATE.
        this.context.bindService(intent, conn, 0);
    }

    private void unbind(ServiceConnection conn) {
        context.unbindService(conn);
        // Listeners are detached before service is cleared so that the old instance no longer
        // calls back into this connector.
        if (service != null) service.removeStateListener(stateListener);
        if (service != null) service.removeTetheringListener(tetheringListener);
        service = null;
    }

    public static final String SERVICE_COMMAND_KEY = "com.dramevik.bluetoothtetheringmanager.service.ServiceCommand";

    /**
     * startService creates the service if needed and delivers the command to onStartCommand.
     */
    public static void sendCommand(Context context, ServiceCommand command) {
        Intent intent = new Intent(context, BluetoothTetheringManagerService.class);
        intent.putExtra(SERVICE_COMMAND_KEY, command);
        context.startService(intent);
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, BluetoothTetheringManagerService.class));
    }
}

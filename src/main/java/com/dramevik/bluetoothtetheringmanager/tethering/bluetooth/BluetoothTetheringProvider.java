/*
 * Drives Bluetooth PAN tethering through a PanProxy. With a target device set, it connects to that
 * device; without one, it turns the local tethering switch on. initialize asks the adapter for the
 * PAN profile proxy, and the service listener hands that proxy to the PanProxy and replays enable
 * if enable was called before the proxy arrived. enable reposts itself on a Handler every 500 ms
 * until the device reports connected or tethering is on, and disable or uninitialize cancels those
 * retries. Errors from the PanProxy are stored as the last error and forwarded to the optional
 * listener.
 */
package com.dramevik.bluetoothtetheringmanager.tethering.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.logging.Logger;
import com.dramevik.bluetoothtetheringmanager.connection.Callback;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.util.BluetoothAdapterProvider;
import com.dramevik.bluetoothtetheringmanager.tethering.ConnectionParams;
import com.dramevik.bluetoothtetheringmanager.tethering.ErrorListener;
import com.dramevik.bluetoothtetheringmanager.tethering.TetheringController;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;

/**
 * {@link TetheringController} for Bluetooth PAN tethering.
 */
public class BluetoothTetheringProvider implements TetheringController {

    private BluetoothAdapter adapter;
    private BluetoothConnectionParams connectionParams;
	/**
	 * Counts enable passes since the last initialize, disable or uninitialize. The first pass
	 * never calls connect; it only schedules a recheck.
	 */
	private long connectAttempts;
    private boolean proxyInitialized;
    /**
     * Set when enable runs before the PAN proxy is available, so onServiceConnected can start it
     * later; disable clears it.
     */
    private boolean startDeferred = false;
    private Context context;
    private final PanProxy panProxy;
    /**
     * Handler() binds to the looper of the constructing thread, so every delayed retry runs on
     * that thread.
     */
    private final Handler handler = new Handler();
    private BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            Logger.getInstance().log("BluetoothTetheringProvide onServiceConnected: %s | %s", this, panProxy);
            Logger.getInstance().log("BluetoothTetheringProvide onServiceConnected: %b ", profile == panProxy.getProfileId());
            // Only the PAN profile id is accepted; callbacks for any other profile are ignored.
            if(profile == panProxy.getProfileId()) {
                panProxy.setProfile(profile, proxy);
                // Replays an enable request that arrived while hasProfile() was still false.
                if(startDeferred) {
                    enable();
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            Logger.getInstance().log("BluetoothTetheringProvide onServiceDisconnected: %b ", profile == panProxy.getProfileId());
        }
    };
    private ErrorListener listener;
    private DelayedAction pendingAction;
    /**
     * Given to the PanProxy so that each failure it reports is kept in lastError before going to
     * the external listener, which may be null.
     */
    private final ErrorListener errorCallback = new ErrorListener() {
        @Override
        public void onError(TetheringException e) {
            lastError = e;
            if(listener != null)
                listener.onError(e);
        }
    };
    private TetheringException lastError;

    public BluetoothTetheringProvider(Context context) {
        this.context = context;
        this.panProxy = new PanProxy(errorCallback);
        adapter = BluetoothAdapterProvider.getAdapter(context);
    }
    
    @Override
    public void enable() {
        // With no proxy yet, nothing can be called, so the request is only remembered in
        // startDeferred.
        if(panProxy.hasProfile()) {
            if(hasConnectionParams()) {
                if(getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                    // On the first pass (connectAttempts 0), connect is skipped and the state is
                    // rechecked 500 ms later. From the second pass on, connect is called each time
                    // the device is still not connected.
                    if (connectAttempts > 0) {
                        boolean connected = panProxy.connect(connectionParams.getDevice());
                        Logger.getInstance().log("BluetoothPan connect result: %b | %s", connected, getConnectionState());
                    }
                    scheduleAction(true);
                }
            } else {
                // With no target device, tethering is switched on and a recheck is scheduled. Once
                // isTetheringOn returns true, no further retry is posted.
                if(!panProxy.isTetheringOn()) {
                    enableTethering();
                    scheduleAction(true);
                }
            }
            connectAttempts++;
        } else {
            startDeferred = true;
        }
    }

    private boolean hasConnectionParams() {
        return connectionParams != null && connectionParams.getDevice() != null;
    }

    @Override
    public void disable() {
        // The stored error and the deferred flag are cleared and any pending retry is cancelled
        // first, so an earlier enable cannot run again after this call.
        lastError = null;
        startDeferred = false;
        if(pendingAction != null)
            handler.removeCallbacks(pendingAction);
        // Mirrors enable: it disconnects the target device if one is set, otherwise it turns the
        // tethering switch off.
        if(hasConnectionParams()) {
            if (getConnectionState() != BluetoothProfile.STATE_DISCONNECTED)
                panProxy.disconnect(connectionParams.getDevice());
        } else {
            if(panProxy.isTetheringOn()) {
                disableTethering();
            }
        }
        // Resetting the counter makes the next enable start again with a schedule-only pass.
        connectAttempts = 0;
    }

	public void enableTethering() {
		panProxy.setTethering(true);
	}


	public void disableTethering() {
		panProxy.setTethering(false);
	}


    /**
     * Keeps at most one retry pending: the previous DelayedAction is removed before a new one is
     * posted with a 500 ms delay.
     */
    private void scheduleAction(boolean enable) {
        if(pendingAction != null)
            handler.removeCallbacks(pendingAction);
        pendingAction = new DelayedAction(enable);
        handler.postDelayed(pendingAction, 500);
    }

    public int getConnectionState() {
        return panProxy.getConnectionState(connectionParams.getDevice());
    }

    @Override
    public void initialize() {
        // The request is asynchronous. The result only says whether it was accepted, and the proxy
        // itself arrives later in serviceListener.onServiceConnected.
        boolean result = adapter.getProfileProxy(context.getApplicationContext(), serviceListener, panProxy.getProfileId());
        proxyInitialized = result;
        connectAttempts = 0;
        Logger.getInstance().log("BluetoothTetheringProvide lifecycle initialize: %s | %s | result: %b", this, panProxy, result);
        // A refused request leaves proxyInitialized false and only shows a toast, so enable will
        // keep deferring.
        if(!result)
            Toast.makeText(context, R.string.no_bluetooth_pan, Toast.LENGTH_LONG).show();
    }

    @Override
    public void uninitialize() {
        Logger.getInstance().log("BluetoothTetheringProvide lifecycle uninitialize: %s | %s | initialized: %b", this, panProxy, proxyInitialized);
        // The proxy is closed only if the earlier request succeeded. An IllegalArgumentException
        // from closeProfileProxy is logged and swallowed so the reset below still runs.
        if(proxyInitialized) {
            try {
                adapter.closeProfileProxy(panProxy.getProfileId(), (BluetoothProfile) panProxy.getProfile());
            } catch (IllegalArgumentException e) {
                Logger.getInstance().log("BluetoothTetheringProvide lifecycle uninitialize - IllegalArgumentException: %s", e);
            }
        }
        lastError = null;
        proxyInitialized = false;
        connectAttempts = 0;
        // Removes every pending callback and message on this handler, including any scheduled
        // DelayedAction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setRole(DeviceRole role) {
        // not used by this controller
    }

    @Override
    public boolean isAvailable() {
        // Always returns true; neither the adapter nor the proxy is consulted.
        return true;
    }

	@Override
	public void setErrorListener(ErrorListener listener) {
		this.listener = listener;
	}

    @Override
    public TetheringException getError() {
        return lastError;
    }

    @Override
    public void setConnectionParams(ConnectionParams connectionParams) {
        // null clears the target, so enable and disable fall back to the tethering switch. Any
        // type other than BluetoothConnectionParams is rejected with IllegalArgumentException.
        if(connectionParams == null) {
            this.connectionParams = null;
        } else {
            if (!(connectionParams instanceof BluetoothConnectionParams)) {
                throw new IllegalArgumentException(
                        "conenctionParams must be an instance of BluetoothConnectionParams");
            }
            this.connectionParams = (BluetoothConnectionParams) connectionParams;
        }
    }

    @Override
    public void setCallback(Callback callback) {
        // not used by this controller
    }

    /**
     * Posted by scheduleAction. Running it re-enters enable or disable, so retries are driven by
     * repeated enable passes rather than by a loop.
     */
    private class DelayedAction implements Runnable {

        private boolean enable;

        public DelayedAction(boolean enable) {
            this.enable = enable;
        }

        @Override
        public void run() {
            if(enable)
                enable();
            else
                disable();
        }
    }
}

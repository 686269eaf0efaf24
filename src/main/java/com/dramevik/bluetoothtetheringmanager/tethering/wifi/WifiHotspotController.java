/*
 * Drives Wi-Fi as either a hotspot host or a client joining that hotspot, chosen by the role set
 * before enable or disable. As host it turns off station Wi-Fi, restarts an access point that is
 * already on through a delayed retry, and remembers the earlier Wi-Fi state so disable can restore
 * it. As client it saves the configured network and connects to it. The handler holds pending
 * retries and is cleared by enable, disable and uninitialize. Errors are kept for getError and
 * forwarded to the listener.
 */
package com.dramevik.bluetoothtetheringmanager.tethering.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;

import cc.mvdan.accesspoint.WifiApControl;

import com.dramevik.bluetoothtetheringmanager.connection.Callback;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.tethering.ErrorListener;
import com.dramevik.bluetoothtetheringmanager.tethering.TetheringController;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;

import java.util.List;

public class WifiHotspotController implements TetheringController<WifiTetheringConfig> {

    private final WifiManager wifiManager;
    private final WifiApControl apControl;
    private WifiTetheringConfig config;
    private DeviceRole role;
    private ErrorListener listener;

    /**
     * Last reported error, cleared by disable and uninitialize.
     */
    private TetheringException lastError;
    private final Handler handler = new Handler();
    /**
     * Null until a hotspot session records the station Wi-Fi state; disable restores that state
     * and resets this to null.
     */
    private Boolean wasWifiEnabled;

    /**
     * Stores the error before forwarding it, so getError returns it even when no listener is set.
     */
    private final ErrorListener errorCallback = new ErrorListener() {
        @Override public void onError(TetheringException t) {
            lastError = t;
            if (listener != null) {
                listener.onError(t);
            }
        }
    };

    public WifiHotspotController(WifiManager wifiManager, WifiApControl apControl) {
        this.wifiManager = wifiManager;
        this.apControl = apControl;
    }

    @Override
    public void setCallback(Callback callback) {

    }

    @Override
    public void initialize() {

    }

    @Override
    public void enable() {
        // Drops any pending hotspot retry, so an earlier enable cannot restart the access point
        // after this call.
        handler.removeCallbacksAndMessages(null);
        if (isClientRole()) {
            connectToHotspot();
        } else {
            startHotspot();
        }
    }

    private void startHotspot() {
        if (!WifiApControl.isSupported()) {
            errorCallback.onError(new TetheringException("WiFiTetheringNotSupported"));
            return;
        }
        // Recorded only on the first attempt, because a retry runs after setWifiEnabled(false) and
        // would otherwise read the state this method already changed.
        if (wasWifiEnabled == null) {
            wasWifiEnabled = wifiManager.isWifiEnabled();
        }
        wifiManager.setWifiEnabled(false);
        // An access point that is already up is stopped, and the whole method runs again after
        // 4000 ms; this repeats until the access point reports off.
        if (apControl.isWifiApEnabled()) {
            apControl.setWifiApEnabled(null, false);
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    startHotspot();
                }
            },4000);
        } else {
            // The configuration is edited in place, so the stored config keeps the unquoted
            // values. For example, "\"abc\"" becomes abc.
            WifiConfiguration configuration = config.getConfiguration();
            // Strip quotation marks from SSID and key
            configuration.SSID = configuration.SSID.replaceAll("\"","");
            configuration.preSharedKey = configuration.preSharedKey.replaceAll("\"", "");
            apControl.setWifiApEnabled(configuration, true);
        }
    }

    private void connectToHotspot() {
        // With Wi-Fi on and a saved network of the same SSID that is not marked DISABLED, the
        // method returns early and leaves the connection alone.
        if (wifiManager.isWifiEnabled()) {
            List<WifiConfiguration> wifiConfigs = wifiManager.getConfiguredNetworks();
            WifiConfiguration btConfig = findBtmHotspotNetwork(wifiConfigs);

            if (btConfig != null) {
                boolean isEnabled = btConfig.status != WifiConfiguration.Status.DISABLED;
                if (isEnabled) {
                    // Network is not disabled, do nothing
                    return;
                }
            }
        }

        // updateNetwork returns -1 for an unknown network id. The network is then added, and the
        // new id is written back into the shared configuration for enableNetwork.
        if (wifiManager.updateNetwork(config.getConfiguration()) == -1) {
            config.getConfiguration().networkId = wifiManager.addNetwork(config.getConfiguration());
        }

        enableClientNetwork();
    }

    private void enableClientNetwork() {
        // Passing true makes the other networks disabled, so the device prefers this one; Wi-Fi is
        // then switched on and asked to reconnect.
        wifiManager.enableNetwork(config.getConfiguration().networkId, true);
        wifiManager.setWifiEnabled(true);
        wifiManager.reconnect();
    }

    /**
     * Compares SSIDs with all double quotes removed on both sides and returns the first match.
     * Returns null when config or the list is null, or when nothing matches.
     */
    private WifiConfiguration findBtmHotspotNetwork(List<WifiConfiguration> wifiConfigs) {
        if (config == null || wifiConfigs == null) {
            return null;
        }
        for (WifiConfiguration c : wifiConfigs) {
            if (c.SSID == null || !c.SSID.replaceAll("\"", "").equals(config.getConfiguration().SSID.replaceAll("\"",""))) {
                continue;
            }
            return c;
        }
        return null;
    }

    @Override
    public void disable() {
        lastError = null;
        handler.removeCallbacksAndMessages(null);
        if (isClientRole()) {
            // Disconnects only when the current SSID equals the configured SSID exactly as stored,
            // then removes the matching saved network.
            String ssid = wifiManager.getConnectionInfo().getSSID();
            if (config != null && ssid != null) {
                if (ssid.equals(config.getConfiguration().SSID)) {
                    // Disconnect from active connection
                    wifiManager.disconnect();
                }
            }
            WifiConfiguration c = findBtmHotspotNetwork(wifiManager.getConfiguredNetworks());
            if (c != null) {
                wifiManager.removeNetwork(c.networkId);
            }
            // The list is fetched again after the removal above, and every saved network whose
            // unquoted SSID starts with BTMHotSpot is removed.
            removeHotspotNetworks(wifiManager.getConfiguredNetworks());
        } else {
            // Host path: stops the access point, then restores station Wi-Fi to its state before
            // the session's first startHotspot.
            if (apControl.isEnabled()) {
                apControl.setWifiApEnabled(null, false);
            }
            if (wasWifiEnabled != null) {
                wifiManager.setWifiEnabled(wasWifiEnabled);
            }
            // Cleared so the next hotspot session records the Wi-Fi state afresh.
            wasWifiEnabled = null;
        }
    }

    private void removeHotspotNetworks(List<WifiConfiguration> wifiConfigs) {
        // A null list removes nothing.
        if (wifiConfigs == null) {
            return;
        }
        for (WifiConfiguration c : wifiConfigs) {
            if (c.SSID == null || !c.SSID.replaceAll("\"","").startsWith("BTMHotSpot")) {
                continue;
            }
            wifiManager.removeNetwork(c.networkId);
        }
    }

    @Override
    public void uninitialize() {
        // Resets controller state and pending retries without touching Wi-Fi or the access point.
        lastError = null;
        wasWifiEnabled = null;
        handler.removeCallbacksAndMessages(null);
    }

    private boolean isClientRole() {
        return role == DeviceRole.CLIENT;
    }

    @Override
    public void setConnectionParams(WifiTetheringConfig config) {
        this.config = config;
    }

    @Override
    public void setRole(DeviceRole role) {
        this.role = role;
    }

    @Override
    public boolean isAvailable() {
        return role == DeviceRole.CLIENT;
    }

    @Override
    public void setErrorListener(ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public TetheringException getError() {
        return lastError;
    }
}

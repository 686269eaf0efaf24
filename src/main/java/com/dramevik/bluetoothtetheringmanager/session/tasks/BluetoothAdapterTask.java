/*
 * Tracks Wi-Fi state as a FlagTriple of connected, known network nearby and Wi-Fi enabled. It lets
 * the connection proceed only when Wi-Fi cannot serve, unless the keep-when-Wi-Fi-connected
 * preference overrides. Every connectivity broadcast, and for clients every scan result and Wi-Fi
 * state change, rebuilds the triple, stores it through setValue and then tries to reconnect Wi-Fi
 * if it is down. Enabling Wi-Fi starts a scan whose results later set the known-network flag, so
 * that flag only turns true after a scan broadcast.
 */
package com.dramevik.bluetoothtetheringmanager.session.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.dramevik.bluetoothtetheringmanager.logging.Logger;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.state.flags.FlagTriple;
import com.dramevik.bluetoothtetheringmanager.util.NetworkUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BluetoothAdapterTask extends PreferenceVerificator {

    protected final DeviceRole mode;
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    private final Handler wifiStateHandler;
    private final Context context;
    /**
     * Holds the last configured network matched in a scan. It is never cleared, so later reconnect
     * attempts keep targeting it even after scans that match nothing.
     */
    private WifiConfiguration configuredNetwork;

    @Override
    protected Object computeValue() {
        return readWifiState();
    }

    public BluetoothAdapterTask(Context context, DeviceRole mode, TaskListener listener) {
        super(listener);
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.mode = mode;
        wifiStateHandler = new Handler();
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected List<PreferenceKey> getObservedKeys() {
        return Arrays.asList(PreferenceKey.KEEP_CONNECTION_WHEN_WIFI_CONNECTED_ENABLED);
    }

    @Override
    public void start() {
        // super.start computes the initial triple before the receiver is registered, so the
        // receiver's cast of value always finds a FlagTriple.
        super.start();
        IntentFilter wifiStateFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (mode == DeviceRole.CLIENT) {
            wifiStateFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            wifiStateFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        }
        context.registerReceiver(wifiStateReceiver, wifiStateFilter);
    }

    @Override
    public void stop() {
        super.stop();
        context.unregisterReceiver(wifiStateReceiver);
        wifiStateHandler.removeCallbacksAndMessages(null);
    }

    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isWiFiOn = wifiManager.isWifiEnabled();
            boolean isWiFiConnected = NetworkUtils.isWifiConnected(context);
            // The known-network flag carries over from the previous triple unless the action below
            // recomputes or clears it. The connected and enabled flags are always read fresh.
            boolean isKnownNetworkInNeighbourhood = ((FlagTriple)value).secondary;
            StringBuilder log = new StringBuilder();
            log.append("WifIManager - wifiStateReceiver - action: ").append(intent.getAction()).append(", ");
            log.append("isWiFiConnected: ").append(isWiFiConnected).append(", ");
            log.append("isKnownNetworkInNeighbourhood: ").append(isKnownNetworkInNeighbourhood).append(", ");
            log.append("wifiEnabled: ").append(isWiFiOn);
            Logger.getInstance().log(log.toString());
            Logger.getInstance().log("WiFiConnected", isWiFiConnected);
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
                NetworkInfo active = connectivityManager.getActiveNetworkInfo();
                Logger.getInstance().log("WifIManager CONNECTIVITY_ACTION - isConnected: %b | noConnectivity: %b | isFailover: %b | networkInfo: %s ",
                        NetworkUtils.isWifiConnected(context), noConnectivity, isFailover, active);
                // A connectivity change cannot confirm a nearby network; it can only clear the
                // flag when Wi-Fi is off.
                if(!isWiFiOn) {
                    isKnownNetworkInNeighbourhood = false;
                }
            } else if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                // Reset first, so a scan with no match, or with a null list of networks or
                // results, leaves the flag false.
                isKnownNetworkInNeighbourhood = false;
                Logger.getInstance().log("WifIManager scan result - isConnected: %b", NetworkUtils.isWifiConnected(context));
                List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                List<ScanResult> scanResults = wifiManager.getScanResults();
                if(configuredNetworks != null && scanResults != null) {
                    // Strongest signal first.
                    Collections.sort(scanResults, new Comparator<ScanResult>() {
                        @Override
                        public int compare(ScanResult o1, ScanResult o2) {
                            return compareBySignal(o1, o2);
                        }

                        public int compareBySignal(ScanResult leftResult, ScanResult rightResult) {
                            // Passing the right-hand level first reverses the ascending order, so
                            // higher levels sort earlier. Because the loop below stops at its
                            // first match, the strongest visible known network is the one chosen.
                            return WifiManager.compareSignalLevel(rightResult.level, leftResult.level);
                        }
                    });
                    // Remember the first configured network visible in the scan, ignoring SSID quotes.
                    Network_loop:
                    for (ScanResult scanResult : scanResults) {
                        if(scanResult.SSID != null) {
                            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                                if (wifiConfiguration.SSID != null && (scanResult.SSID.replaceAll("\"", "")).equals((wifiConfiguration.SSID.replaceAll("\"", "")))) {
                                    Logger.getInstance().log("WifIManager found network: %s", wifiConfiguration.SSID);
                                    configuredNetwork = wifiConfiguration;
                                    isKnownNetworkInNeighbourhood = true;
                                    // The labelled break leaves both loops at once.
                                    break Network_loop;
                                }
                            }
                        }
                    }
                }
            } else if(intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_ENABLED:
                        // Starting a scan here produces a later SCAN_RESULTS_AVAILABLE broadcast,
                        // and that broadcast is where the known-network flag gets set. The
                        // enabling and unknown states leave the flag as carried over.
                        wifiManager.startScan();
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        isKnownNetworkInNeighbourhood = false;
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        isKnownNetworkInNeighbourhood = false;
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        break;
                }
            }
            // FlagTriple compares by its flags, so setValue notifies only when the state changed;
            // shouldNotify returning true lets each such notification through.
            FlagTriple wifiState = new FlagTriple(isWiFiConnected, isKnownNetworkInNeighbourhood, isWiFiOn);
            setValue(wifiState);
            // Runs for every action and every role, after the new state has been stored.
            reconnectWifi(isWiFiConnected, configuredNetwork);
        }
    };

    /**
     * Does nothing while connected. Otherwise it enables the remembered network, if there is one,
     * without disabling others (the false argument), and then asks WifiManager to reconnect.
     */
    private void reconnectWifi(boolean isWiFiConnected, WifiConfiguration configuredNetwork) {
        if(!isWiFiConnected) {
            if(configuredNetwork != null) {
                wifiManager.enableNetwork(configuredNetwork.networkId, false);
            }
            wifiManager.reconnect();
        }
    }

    protected FlagTriple readWifiState() {
        // The known-network flag starts false because no scan has been seen yet.
        return new FlagTriple(NetworkUtils.isWifiConnected(context), false, wifiManager.isWifiEnabled());
    }

    @Override
    public boolean isConditionMet() {
        // Reduces to keepPreference || !(enabled && (connected || knownNearby)). For example, with
        // the preference off, Wi-Fi on, not connected but a known network visible, it gives false;
        // with Wi-Fi off it gives true.
        return AppPreferences.getBoolean(PreferenceKey.KEEP_CONNECTION_WHEN_WIFI_CONNECTED_ENABLED) ||
                (!AppPreferences.getBoolean(PreferenceKey.KEEP_CONNECTION_WHEN_WIFI_CONNECTED_ENABLED) &&
                        !isSatisfiedBy(((FlagTriple)value)));
    }

    protected boolean isSatisfiedBy(FlagTriple value) {
        return value.tertiary && (value.primary || value.secondary);
    }

    @Override
    protected boolean shouldNotify() {
        return true;
    }

    @Override
    public String getName() {
        return "WiFiStateVerificator";
    }
}

package com.dramevik.bluetoothtetheringmanager.tethering.wifi;

import android.net.wifi.WifiConfiguration;

import com.dramevik.bluetoothtetheringmanager.tethering.ConnectionParams;

/**
 * Wraps one WifiConfiguration as connection parameters. The controller reads and edits the
 * returned object directly, so changes persist here.
 */
public class WifiTetheringConfig implements ConnectionParams {
    private final WifiConfiguration configuration;

    public WifiTetheringConfig(WifiConfiguration config) {
        configuration = config;
    }

    public WifiConfiguration getConfiguration() {
        return configuration;
    }
}

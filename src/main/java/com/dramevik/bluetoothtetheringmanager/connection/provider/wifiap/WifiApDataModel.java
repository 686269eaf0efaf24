/*
 * Holds whether the access point is enabled, plus two integer ids for the SSID and the password,
 * which WifiApProvider sends and parses; reset returns all three to false or 0.
 */
package com.dramevik.bluetoothtetheringmanager.connection.provider.wifiap;

import com.dramevik.bluetoothtetheringmanager.connection.provider.DataModel;

public class WifiApDataModel implements DataModel {
    private boolean enabled;
    private int ssidId;
    private int passId;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getSsidId() {
        return ssidId;
    }

    public void setSsidId(int ssidId) {
        this.ssidId = ssidId;
    }

    public int getPassId() {
        return passId;
    }

    public void setPassId(int passId) {

        this.passId = passId;
    }

    public void reset() {
        enabled = false;
        ssidId = 0;
        passId = 0;
    }
}

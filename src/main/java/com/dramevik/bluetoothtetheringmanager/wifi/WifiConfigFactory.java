/*
 * Builds a WPA/WPA2 pre-shared-key Wi-Fi configuration whose network name and passphrase come from
 * two numeric indices.
 */
package com.dramevik.bluetoothtetheringmanager.wifi;

import android.net.wifi.WifiConfiguration;

public final class WifiConfigFactory {

    public static WifiConfiguration createHotspotConfig(int ssidIndex, int passwordIndex) {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        // SSID and key are wrapped in double quotes, the form WifiConfiguration uses for
        // plain-text values. For example, indices 3 and 7 give SSID "BTMHotSpot3" and key
        // "BTMPassword7".
        wifiConfiguration.SSID = "\"" + "BTMHotSpot" + ssidIndex + "\"";
        wifiConfiguration.preSharedKey = "\"" + "BTMPassword" + passwordIndex + "\"";
        wifiConfiguration.status = WifiConfiguration.Status.DISABLED;
        // Evaluates to a priority of 100000.
        wifiConfiguration.priority = 10000 * 10;
        // Allows both the RSN (WPA2) and WPA protocols with PSK key management and TKIP or CCMP
        // pairwise ciphers. The group cipher set also admits the two WEP variants.
        wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);//WPA2
        wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);//WPA

        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        return wifiConfiguration;
    }

}

/*
 * Reads Wi-Fi connectivity from the per-type network info that ConnectivityManager reports.
 */
package com.dramevik.bluetoothtetheringmanager.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    // True while the device is connected to a Wi-Fi network.
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo gives null on a device without Wi-Fi, which counts as not connected.
        return wifiInfo != null && wifiInfo.isConnected();
    }
}

/*
 * Stand-in for the Wi-Fi hotspot control library's WifiApControl: plain, sends nothing. A phone's
 * hotspot is a device, so this keeps the access point's state and configuration in memory, one
 * instance per application, and writes each switch to the Android log.
 */
package cc.mvdan.accesspoint;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

public class WifiApControl {

    private static final String TAG = "WifiApControl";

    private static final Map<Context, WifiApControl> instances = new WeakHashMap<>();

    private boolean enabled;
    private WifiConfiguration configuration;

    private WifiApControl() {
    }

    public static synchronized WifiApControl getInstance(Context context) {
        Context application = context.getApplicationContext();
        WifiApControl instance = instances.get(application);
        if (instance == null) {
            instance = new WifiApControl();
            instances.put(application, instance);
        }
        return instance;
    }

    // Whether the device supports a Wi-Fi hotspot
    public static boolean isSupported() {
        return true;
    }

    // Whether the access point is on
    public synchronized boolean isWifiApEnabled() {
        return enabled;
    }

    // The same as isWifiApEnabled
    public synchronized boolean isEnabled() {
        return enabled;
    }

    // Switches the access point on or off; a null configuration keeps the last one
    public synchronized void setWifiApEnabled(WifiConfiguration configuration, boolean enabled) {
        if (configuration != null) {
            this.configuration = configuration;
        }
        this.enabled = enabled;
        Log.i(TAG, "access point " + (enabled ? "on" : "off")
                + (this.configuration != null ? ", SSID " + this.configuration.SSID : ""));
    }
}

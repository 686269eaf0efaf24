/*
 * Stand-in for the Wi-Fi hotspot control library (wifi.hotspot.control.HotspotControl, also seen
 * obfuscated as a.a.a.a_2): plain, sends nothing. A phone's hotspot is a device, so this keeps the
 * access point's state and configuration in memory, one instance per application, and writes each
 * switch to the Android log.
 */
package wifi.hotspot.control;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

public class HotspotControl {

    private static final String TAG = "HotspotControl";

    private static final Map<Context, HotspotControl> instances = new WeakHashMap<>();

    private boolean enabled;
    private WifiConfiguration configuration;

    private HotspotControl() {
    }

    public static synchronized HotspotControl getInstance(Context context) {
        Context application = context.getApplicationContext();
        HotspotControl instance = instances.get(application);
        if (instance == null) {
            instance = new HotspotControl();
            instances.put(application, instance);
        }
        return instance;
    }

    // Whether the device supports a Wi-Fi hotspot
    public static boolean a() {
        return true;
    }

    // Whether the access point is on or turning on
    public synchronized boolean b() {
        return enabled;
    }

    // Whether the access point is on
    public synchronized boolean c() {
        return enabled;
    }

    // Switches the access point on or off; a null configuration keeps the last one
    public synchronized void a(WifiConfiguration configuration, boolean enabled) {
        if (configuration != null) {
            this.configuration = configuration;
        }
        this.enabled = enabled;
        Log.i(TAG, "access point " + (enabled ? "on" : "off")
                + (this.configuration != null ? ", SSID " + this.configuration.SSID : ""));
    }
}

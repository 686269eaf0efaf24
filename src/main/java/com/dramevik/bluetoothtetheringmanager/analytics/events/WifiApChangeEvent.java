/*
 * Analytics event for a Wi-Fi access point change, recording the install date, where it happened
 * and the enabled flag.
 */
package com.dramevik.bluetoothtetheringmanager.analytics.events;

import com.dramevik.bluetoothtetheringmanager.analytics.attributes.InstallDateAttribute;

public class WifiApChangeEvent extends Event {

    public WifiApChangeEvent(String where, boolean enabled) {
        super("WiFiApChangeAction");

        addAttribute(new InstallDateAttribute());
        addAttribute("Where", where);
        addAttribute("Enabled", String.valueOf(enabled));
    }
}

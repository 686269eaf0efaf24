/*
 * Analytics event for a click on the pro version, recording where it happened and the install
 * date.
 */
package com.dramevik.bluetoothtetheringmanager.analytics.events;

import com.dramevik.bluetoothtetheringmanager.analytics.attributes.InstallDateAttribute;

public class ProVersionClickEvent extends Event {
    public ProVersionClickEvent(String where) {
        super("Pro Version Click");

        addAttribute("Where", where);
        addAttribute(new InstallDateAttribute());
    }
}

/*
 * Click analytics events named after the place clicked, always with the install date and
 * optionally a button name.
 */
package com.dramevik.bluetoothtetheringmanager.analytics.events;

import com.dramevik.bluetoothtetheringmanager.analytics.attributes.InstallDateAttribute;

public class ClickEvent extends Event {

    public ClickEvent(String where) {
        super("Click - " + where);

        addAttribute(new InstallDateAttribute());
    }

    public ClickEvent(String where, String buttonName) {
        super("Click - " + where);

        addAttribute(new InstallDateAttribute());
        addAttribute("ButtonName", buttonName);
    }
}

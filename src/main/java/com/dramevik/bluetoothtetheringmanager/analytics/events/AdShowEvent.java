/*
 * Analytics event recorded when an ad shows, carrying the install date and the triggering ad
 * event's label.
 */
package com.dramevik.bluetoothtetheringmanager.analytics.events;

import com.dramevik.bluetoothtetheringmanager.analytics.attributes.InstallDateAttribute;

public class AdShowEvent extends Event {
    public AdShowEvent(com.dramevik.ads.AdEvent event) {
        super("AdShowEvent");

        addAttribute(new InstallDateAttribute());
        addAttribute("TriggerType", event.getLabel());
    }
}

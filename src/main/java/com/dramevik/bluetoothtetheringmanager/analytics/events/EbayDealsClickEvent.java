/*
 * Analytics event for a deals-tracker click, recording where it happened, whether two shopping
 * apps are installed, and the install date.
 */
package com.dramevik.bluetoothtetheringmanager.analytics.events;

import com.dramevik.bluetoothtetheringmanager.analytics.attributes.InstallDateAttribute;

public class EbayDealsClickEvent extends Event {
    public EbayDealsClickEvent(String where, boolean ebayInstalled, boolean aliInstalled) {
        super("Ebay Deals Tracker Click");

        addAttribute("Where", where);
        addAttribute("EbayInstalled", String.valueOf(ebayInstalled));
        addAttribute("AliExpressInstalled", String.valueOf(aliInstalled));
        addAttribute(new InstallDateAttribute());
    }
}

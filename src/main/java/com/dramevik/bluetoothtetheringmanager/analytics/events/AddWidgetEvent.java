/*
 * Analytics event for adding a widget, recording the enabled flag as text.
 */
package com.dramevik.bluetoothtetheringmanager.analytics.events;

public class AddWidgetEvent extends Event {

    public AddWidgetEvent(boolean enabled) {
        super("Add Widget");

        addAttribute("Enabled", String.valueOf(enabled));
    }
}

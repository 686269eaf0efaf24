/*
 * Analytics event for a named dialog, recording whether it was shown or dismissed together with
 * the install date.
 */
package com.dramevik.bluetoothtetheringmanager.analytics.events;

import com.dramevik.bluetoothtetheringmanager.analytics.attributes.InstallDateAttribute;

public class DialogEvent extends Event {

    /**
     * Dialog states, each carrying the text label stored in the State attribute.
     */
    public enum State {
        SHOWN("Shown"),
        DISMISSED("Dismissed");

        private final String label;

        public String getLabel() {
            return label;
        }

        State(String label) {
            this.label = label;
        }
    }

    public DialogEvent(String name, State state) {
        super("Dialog - " + name);

        addAttribute("State", state.getLabel());
        addAttribute(new InstallDateAttribute());
    }
}

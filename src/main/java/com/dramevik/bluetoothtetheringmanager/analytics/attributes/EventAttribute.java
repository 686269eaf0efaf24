/*
 * Name/value pair attached to an analytics event. The one-argument constructor leaves value null
 * so that a subclass in this package can assign it.
 */
package com.dramevik.bluetoothtetheringmanager.analytics.attributes;

public class EventAttribute {

    private String name;
    /**
     * Package-private so that subclasses such as InstallDateAttribute can set the value after
     * construction.
     */
    String value;

    public EventAttribute(String name) {
        this.name = name;
    }

    public EventAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Named analytics event holding an ordered list of attributes that loggers read back in insertion
 * order. Subclasses add attributes in their constructors, and other code can chain addAttribute
 * calls or use the nested builder.
 */
package com.dramevik.bluetoothtetheringmanager.analytics.events;

import com.dramevik.bluetoothtetheringmanager.analytics.attributes.EventAttribute;

import java.util.ArrayList;
import java.util.List;

public class Event {

    private String name;
    private List<EventAttribute> attributes;

    public Event(String name) {
        this.name = name;

        this.attributes = new ArrayList<>();
    }

    /**
     * Returns this so that calls can be chained. Duplicate names are not merged: each call appends
     * another entry.
     */
    public Event addAttribute(String name, String value) {
        this.attributes.add(new EventAttribute(name, value));

        return this;
    }

    public Event addAttribute(EventAttribute eventAttribute) {
        this.attributes.add(eventAttribute);

        return this;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the internal list itself, so changes made by the caller also change this event.
     */
    public List<EventAttribute> getAttributes() {
        return attributes;
    }

    public static EventBuilder builder(String name) {
        return new EventBuilder(name);
    }

    /**
     * Builds up a single Event instance. Calling build more than once returns that same object.
     */
    public static class EventBuilder {
        private final Event event;

        public EventBuilder(String name) {
            this.event = new Event(name);
        }

        public EventBuilder addAttribute(String name, String value) {
            event.addAttribute(name, value);

            return this;
        }

        public Event build() {
            return event;
        }
    }
}

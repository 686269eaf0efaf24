/*
 * Adapts an analytics Event to a Crashlytics Answers CustomEvent. The event name becomes the
 * custom event name, and each attribute is copied as a custom attribute in list order.
 */
package com.dramevik.bluetoothtetheringmanager.analytics.answers;

import com.crashlytics.android.answers.CustomEvent;
import com.dramevik.bluetoothtetheringmanager.analytics.attributes.EventAttribute;
import com.dramevik.bluetoothtetheringmanager.analytics.events.Event;

public class AnswersCustomEvent extends CustomEvent {
    public AnswersCustomEvent(Event event) {
        super(event.getName());

        for (EventAttribute attribute : event.getAttributes()) {
            this.putCustomAttribute(attribute.getName(), attribute.getValue());
        }
    }
}

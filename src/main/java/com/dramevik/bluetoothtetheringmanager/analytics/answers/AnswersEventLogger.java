/*
 * EventLogger that sends each event to Crashlytics Answers, wrapping it in an AnswersCustomEvent
 * on every call.
 */
package com.dramevik.bluetoothtetheringmanager.analytics.answers;

import com.crashlytics.android.answers.Answers;
import com.dramevik.bluetoothtetheringmanager.analytics.EventLogger;
import com.dramevik.bluetoothtetheringmanager.analytics.events.Event;

public class AnswersEventLogger implements EventLogger {

    @Override
    public void log(Event event) {
        Answers.getInstance().logCustom(new AnswersCustomEvent(event));
    }
}

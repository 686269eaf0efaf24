/*
 * Builds its reminder list once, through the subclass, and checks the reminders in order, stopping
 * at the first that shows.
 */
package com.dramevik.bluetoothtetheringmanager.reminder;

import android.app.Activity;

import java.util.List;

public abstract class ReminderBase {
    private List<Reminder> reminders;
    private Activity activity;

    public ReminderBase(Activity activity) {
        this.activity = activity;
        // createReminders runs inside this constructor, so subclass fields are still unset; only
        // activity, assigned just above, is usable there.
        reminders = createReminders();
    }

    protected Activity getActivity() {
        return activity;
    }

    public boolean hasPendingReminder() {
        boolean result = false;
        for (Reminder reminder : reminders) {
            if (reminder.shouldShow()) {
                result = true;
                break;
            }
        }
        return result;
    }

    protected abstract List<Reminder> createReminders();
}

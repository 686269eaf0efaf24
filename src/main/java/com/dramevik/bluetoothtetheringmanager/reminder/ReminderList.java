/*
 * Fixes the reminder order: the monthly offer is checked first, so in a month it appears, the
 * rating reminder is not checked.
 */
package com.dramevik.bluetoothtetheringmanager.reminder;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ReminderList extends ReminderBase {

    public ReminderList(Activity activity) {
        super(activity);
    }

    @Override
    protected List<Reminder> createReminders() {
        List<Reminder> reminders = new ArrayList<Reminder>();
        reminders.add(new ProReminder(getActivity().getFragmentManager()));
        reminders.add(new RateReminder(getActivity()));
        return reminders;
    }
}

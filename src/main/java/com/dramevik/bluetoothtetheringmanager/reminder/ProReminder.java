/*
 * Shows a monthly offer dialog when asked, as a side effect of the check. shouldShow needs three
 * things: the stored opt-out flag is not set, at least seven days have passed since the first
 * recorded run, and the stored month differs from the current one. It then records the month,
 * shows the dialog and logs the event.
 */
package com.dramevik.bluetoothtetheringmanager.reminder;

import android.app.FragmentManager;

import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.events.DialogEvent;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.reminder.dialog.ProDialogFragment;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class ProReminder implements Reminder {
    private FragmentManager fragmentManager;
    /**
     * Created on the first showing and reused by later calls on the same instance.
     */
    private ProDialogFragment proDialog;

    public ProReminder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public boolean shouldShow() {
        if (!AppPreferences.getBoolean(PreferenceKey.PRO_REMINDER_NOT_INTERESTED)
                && AppPreferences.getLong(PreferenceKey.FIRST_APP_RUN_DATE) + TimeUnit.DAYS.toMillis(7) < System.currentTimeMillis()) {
            Calendar calendar = Calendar.getInstance();
            int currentMonth = calendar.get(Calendar.MONTH);
            // Calendar.MONTH runs from 0 to 11. If the dialog was shown in March (2), it is
            // skipped until the month value differs, for example in April (3).
            if (AppPreferences.getLong(PreferenceKey.PRO_REMINDER_SHOWN_MONTH) != currentMonth) {
                if (proDialog == null) {
                    proDialog = new ProDialogFragment();
                }
                // The month is stored before showing, so the check fails for the rest of this
                // month whatever the user does with the dialog.
                AppPreferences.setLong(PreferenceKey.PRO_REMINDER_SHOWN_MONTH, currentMonth);
                proDialog.show(fragmentManager, "ProVersionDialogFragment");
                Analytics.log(new DialogEvent("Pro", DialogEvent.State.SHOWN));
                return true;
            }
        }
        return false;
    }
}

/*
 * Asks for a store rating at most once per ten-day window, and not until ten days after the first
 * recorded run. When both stored timestamps lie before now minus the interval, it stamps the
 * current time and logs the event. It then builds a rating dialog whose low-rating path opens a
 * feedback dialog instead of the store.
 */
package com.dramevik.bluetoothtetheringmanager.reminder;

import android.app.Activity;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.events.ClickEvent;
import com.dramevik.bluetoothtetheringmanager.analytics.events.DialogEvent;
import com.dramevik.bluetoothtetheringmanager.dialog.FeedbackDialog;
import com.dramevik.bluetoothtetheringmanager.common.RatingDialog;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;

import java.util.concurrent.TimeUnit;

public class RateReminder implements Reminder {
    /**
     * Ten days in milliseconds (864,000,000). Both checks in shouldShow measure against this
     * window.
     */
    private static final long REMINDER_INTERVAL = TimeUnit.DAYS.toMillis(10);

    private Activity activity;

    public RateReminder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldShow() {
        boolean result = false;

        long now = System.currentTimeMillis();
        long lastShown = AppPreferences.getLong(PreferenceKey.RATE_REMINDER_LAST_SHOWN);
        // Example: if now is 1,000,000,000 ms, rangeStart is 136,000,000, so a reminder last
        // stamped at 200,000,000 blocks another one.
        long rangeStart = now - REMINDER_INTERVAL;

        if (rangeStart > lastShown) {
            // The timestamp is written before the dialog is asked to show, so the ten-day window
            // restarts even when showIfAllowed declines.
            if (rangeStart > AppPreferences.getLong(PreferenceKey.FIRST_APP_RUN_DATE)) {
                // Both the first app run and the last reminder were more than
                // REMINDER_INTERVAL ago.
                AppPreferences.setLong(PreferenceKey.RATE_REMINDER_LAST_SHOWN, now);
                // Log reminder shown
                Analytics.log(new DialogEvent("Rate Reminder", DialogEvent.State.SHOWN));
                // Show dialog
                result = showRatingDialog();
            }
        }
        // True only when both checks pass and showIfAllowed reports that the dialog was shown.
        return result;
    }

    private boolean showRatingDialog() {
        // Ratings below the threshold of 4 go to the failed listener. The builder's result is cast
        // to this app's RatingDialog type to reach showIfAllowed.
        RatingDialog dialog = (RatingDialog) new RatingDialog.RatingDialogBuilder(activity).threshold(4F)
                .onThresholdFailed(new RatingDialog.Builder.RatingThresholdFailedListener() {
                    @Override
                    public void onThresholdFailed(com.codemybrainsout.ratingdialog.RatingDialog ratingDialog, float rating, boolean thresholdCleared) {
                        // On a low rating, the rating dialog is closed and the rating is kept as a
                        // crash-report key. The feedback dialog then opens with a toast prompting
                        // the user.
                        ratingDialog.dismiss();
                        Analytics.log(new ClickEvent("AndroidRateReminder - onSubmitClick"));
                        Crashlytics.setString("UserRating", String.valueOf(rating));
                        new FeedbackDialog().show(activity.getFragmentManager(), null);
                        Toast.makeText(activity, R.string.report_describe_info, Toast.LENGTH_SHORT).show();
                    }
                }).build();
        return dialog.showIfAllowed();
    }
}

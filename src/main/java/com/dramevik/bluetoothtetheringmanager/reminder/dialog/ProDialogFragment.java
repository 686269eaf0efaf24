/*
 * Dialog fragment for the offer reminder, with two buttons sharing one click listener. The
 * positive button opens the store page. The negative button stores the opt-out flag that
 * ProReminder checks, then dismisses the dialog. Both log a click event carrying the button's
 * label text.
 */
package com.dramevik.bluetoothtetheringmanager.reminder.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.events.ClickEvent;
import com.dramevik.bluetoothtetheringmanager.analytics.events.ProVersionClickEvent;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.util.StoreLauncher;

public class ProDialogFragment extends DialogFragment {
    private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Stays empty for any other button value, so such a click is logged with an empty
            // label.
            String result = "";
            if (which == DialogInterface.BUTTON_POSITIVE) {
                result = getString(R.string.dialog_pro_remind_ok);
                openStore();
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                result = getString(R.string.dialog_pro_remind_no);
                // Once set, this flag makes ProReminder.shouldShow return false from then on.
                AppPreferences.setBoolean(PreferenceKey.PRO_REMINDER_NOT_INTERESTED, true);
                dismiss();
            }
            Analytics.log(new ClickEvent("Pro Dialog", result));
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity supplies the context, so the dialog can only be built while the fragment is
        // attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_pro_remind_title).setMessage(R.string.dialog_pro_remind_desc);
        builder.setPositiveButton(R.string.dialog_pro_remind_ok, clickListener);
        builder.setNegativeButton(R.string.dialog_pro_remind_no, clickListener);
        return builder.create();
    }

    public void openStore() {
        Analytics.log(new ProVersionClickEvent("Dialog"));
        // Logs the click with source "Dialog" first, then launches the store from the hosting
        // activity.
        StoreLauncher.openStore(getActivity());
    }
}

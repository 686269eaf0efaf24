/*
 * Shows an alert with a single quit button that finishes the hosting activity and reports a
 * non-fatal IllegalStateException to Crashlytics. The builder and the fragment are both made
 * non-cancelable, and touches outside are ignored, so the button is the intended way out. A cancel
 * that still arrives quits the same way.
 */
package com.dramevik.bluetoothtetheringmanager.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.dramevik.bluetoothtetheringmanager.R;

public class NoBluetoothDialog extends DialogFragment {

    /**
     * Listener that quits the app
     */
    private DialogInterface.OnClickListener quitListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            quitApp();
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.dialog_no_bluetooth_adapter_title)
                .setMessage(R.string.dialog_no_bluetooth_adapter_desc);

        builder.setPositiveButton(R.string.dialog_no_bluetooth_adapter_button_quit, quitListener);

        // close app only by pressing button, must not be closed by back button
        builder.setCancelable(false);
        setCancelable(false);

        return builder.create();
    }

    /**
     * Fallback for a cancel that gets past setCancelable(false), so the activity is still finished
     * rather than left open behind a dismissed dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // closes app
        quitApp();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // getDialog() is non-null here because DialogFragment builds the dialog through
        // onCreateDialog before onCreateView runs.
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Quits the app
     */
    private void quitApp() {
        // Crashlytics.logException only records the exception as non-fatal, so quitting does not
        // crash the app.
        getActivity().finish();

        //log this event to crashlytics
        Crashlytics.logException(new IllegalStateException("Bluetooth Adapter cannot be null"));
    }
}

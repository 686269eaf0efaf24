package com.dramevik.bluetoothtetheringmanager.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.logging.Logger;
import com.dramevik.bluetoothtetheringmanager.util.ViewHelper;
import com.dramevik.bluetoothtetheringmanager.util.exception.MessageException;

public class FeedbackDialog extends DialogFragment {

     /**
     * Placeholder listener for the send button.
     * The real listener is set in {@link #onStart()}
     */
    private DialogInterface.OnClickListener emptyClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // replaced in onStart()
        }
    };

    /**
     * Listener that closes dialog
     */
    private DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismiss();
        }
    };

    private EditText emailField;
    private EditText contentField;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.report_send)
                .setMessage(R.string.report_describe_problem);

        builder.setPositiveButton(R.string.report_send, emptyClickListener);
        builder.setNegativeButton(R.string.close, dismissListener);
        builder.setCancelable(false); // close only on button press
        setCancelable(false);

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View dialogFeedbackView = layoutInflater.inflate(R.layout.fragment_dialog_feedback, null);

        emailField = (EditText) dialogFeedbackView.findViewById(R.id.feedback_email);
        contentField = (EditText) dialogFeedbackView.findViewById(R.id.feedback_content);

        builder.setView(dialogFeedbackView);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        final AlertDialog alertDialog = (AlertDialog) getDialog();

        // Replace the send button's listener so the dialog stays open when validation fails
        if (alertDialog != null) {
            Button positiveButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // make sure both fields are filled,
                    // if not, then show error toast
                    final String emailAddress = emailField.getText().toString();
                    final String content = contentField.getText().toString();

                    if (emailAddress.isEmpty() || content.isEmpty()) {
                        Toast.makeText(getActivity(), R.string.form_not_filled, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!ViewHelper.isValidEmail(emailAddress)) {
                        Toast.makeText(getActivity(), R.string.form_wrong_email, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    long currentTimeInMillis = System.currentTimeMillis();
                    String deviceString = Build.MANUFACTURER + " " + Build.MODEL;

                    Logger.getInstance().putValue("Feedback_Email", emailAddress);
                    Logger.getInstance().putValue("Feedback_Content", content);
                    Logger.getInstance().putValue("Feedback_TimeInMillis", currentTimeInMillis);
                    Logger.getInstance().putValue("Feedback_DeviceString", deviceString);

                    // everything seems to be ok
                    alertDialog.dismiss();

                    // log this issue to crashlytics
                    Crashlytics.logException(new MessageException(emailAddress));

                    String[] emailAddresses = new String[]{"support@feedback.example"};
                    String title = String.format("BTM report - [#%d][%s]", currentTimeInMillis, deviceString);
                    String emailContent = String.format("Issue:\n%s", content);

                    // send email
                    sendEmail(emailAddresses, title, emailContent);
                }
            });
        }
    }

    /**
     * Opens an email app with the given recipients, subject and content
     *
     * @param emailAddresses array that contains email addresses (only one)
     * @param emailTitle     email subject
     * @param emailContent   content
     */
    private void sendEmail(String[] emailAddresses, String emailTitle, String emailContent) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, emailTitle);
        intent.putExtra(Intent.EXTRA_TEXT, emailContent);

        // make sure that there is an app to handle this intent,
        // if there is not, simply don't send an intent
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

/*
 * Stand-in for the rating dialog library's dialog: plain, sends nothing.
 * A small real dialog: a rating bar, a submit button that hands a rating below the builder's
 * threshold to its listener and, at or above it, opens the app's own store page and closes, and
 * a negative ("never") button, hidden unless the app shows it, that stores show_never in the
 * "RatingDialog" preferences and closes the dialog. Its layout is res/layout/dialog_rating.xml,
 * merged into the app as a library's resources are.
 */
package com.codemybrainsout.ratingdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.util.StoreLauncher;

public class RatingDialog extends Dialog implements View.OnClickListener {

    private static final String PREFS_NAME = "RatingDialog";
    private static final String SHOW_NEVER = "show_never";

    private final Builder builder;
    private RatingBar ratingBar;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);

        ratingBar = (RatingBar) findViewById(R.id.dialog_rating_rating_bar);
        findViewById(R.id.dialog_rating_button_positive).setOnClickListener(this);
        findViewById(R.id.dialog_rating_button_negative).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_rating_button_positive) {
            float rating = ratingBar.getRating();
            if (rating >= builder.threshold) {
                StoreLauncher.openStore(getContext(), getContext().getPackageName());
                dismiss();
            } else if (builder.listener != null) {
                builder.listener.onThresholdFailed(this, rating, false);
            } else {
                dismiss();
            }
        } else if (view.getId() == R.id.dialog_rating_button_negative) {
            getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putBoolean(SHOW_NEVER, true).apply();
            dismiss();
        }
    }

    // Builder of the dialog
    public static class Builder {

        private final Context context;
        private float threshold;
        private RatingThresholdFailedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        // Sets the rating threshold
        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        // Sets the listener called on a submit below the threshold
        public Builder onThresholdFailed(RatingThresholdFailedListener listener) {
            this.listener = listener;
            return this;
        }

        // Builds the dialog
        public RatingDialog build() {
            return new RatingDialog(context, this);
        }

        // Called on a submit below the threshold with the rating and false
        public interface RatingThresholdFailedListener {
            void onThresholdFailed(RatingDialog dialog, float rating, boolean thresholdCleared);
        }
    }
}

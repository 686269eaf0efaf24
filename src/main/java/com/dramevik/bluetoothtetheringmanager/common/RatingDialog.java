/*
 * Extends a library rating dialog so that its negative button is always shown and a stored flag
 * can suppress it. The nested builder overrides build, so a caller who configures the library
 * builder gets this subclass. showIfAllowed then reads the "show_never" preference before it shows
 * the dialog.
 */
package com.dramevik.bluetoothtetheringmanager.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.dramevik.bluetoothtetheringmanager.R;

public class RatingDialog extends com.codemybrainsout.ratingdialog.RatingDialog {

    private String prefsName = "RatingDialog";
    private final SharedPreferences preferences;

    public RatingDialog(Context context, RatingDialogBuilder builder) {
        super(context, builder);
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so that the library layout already exists, and forces the
        // negative button visible whatever the builder configured.
        findViewById(R.id.dialog_rating_button_negative).setVisibility(View.VISIBLE);
    }

    /**
     *
     * @return <code>true</code> if dialog was shown
     */
    public boolean showIfAllowed() {
        // A missing flag reads as false, so the dialog shows when nothing has been stored under
        // the "show_never" key.
        boolean showNever = preferences.getBoolean("show_never", false);
        if (!showNever) {
            super.show();
            return true;
        }
        return false;
    }

    public static class RatingDialogBuilder extends com.codemybrainsout.ratingdialog.RatingDialog.Builder {

        private final Context context;

        public RatingDialogBuilder(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public com.codemybrainsout.ratingdialog.RatingDialog build() {
            // Passes this builder so that the subclass constructor can hand its settings on to the
            // library dialog.
            return new RatingDialog(context, this);
        }
    }
}

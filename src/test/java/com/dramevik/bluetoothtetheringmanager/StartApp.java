/*
 * Launches the app under Robolectric the way a device launch would and prints what appears.
 * MainActivity is built through its whole lifecycle while the service is declared unbindable, so
 * its bindings stay pending. The test then prints the visible text of the window, followed by the
 * title and summary of every preference in any PreferenceFragment. If the latest dialog is still
 * showing, it prints that dialog. If MainActivity started another activity, it builds that class
 * from the same intent and prints it in the same way. printScreen hands the view tree to print and
 * the preference tree to printPreferences, so preference rows are not printed twice.
 */
package com.dramevik.bluetoothtetheringmanager;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the app the way Android does
 * (the Application from the manifest, then the launcher activity MainActivity) and prints what
 * its screen shows, then the dialog or the next activity it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // as on a device right after install: the service is not running, so binds wait for it
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(
                RuntimeEnvironment.getApplication(), BluetoothTetheringManagerService.class));
        // setup() drives create, start, resume and visible; the idle that follows runs whatever
        // was posted to the main looper during those callbacks, so the printed screen is the
        // settled one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getMainLooper()).idle();
        System.out.println("== " + main.getClass().getSimpleName());
        printScreen(main);

        // getLatestDialog can return a dialog that has already been dismissed, so isShowing
        // decides whether it is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        // getNextStartedActivity removes the intent from the queue, so only the first activity
        // that MainActivity started is followed.
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next != null) {
            System.out.println("== opens " + next.getComponent().getClassName());
            try {
                // The class comes from the intent's explicit component; asSubclass rejects
                // anything that is not an Activity with a ClassCastException.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                shadowOf(activity.getMainLooper()).idle();
                printScreen(activity);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The window text is printed first, then each PreferenceFragment's tree; other fragment types
     * contribute only through their views.
     */
    private static void printScreen(Activity activity) {
        print(activity.getWindow().getDecorView());
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof PreferenceFragment) {
                printPreferences(((PreferenceFragment) fragment).getPreferenceScreen(), "");
            }
        }
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, so children of a hidden or gone parent are never
        // printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // a ListView's rows (the settings' preferences) are printed from the preferences below
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Walks the group depth-first and adds two spaces of indent per level, so the children of a
     * category print as "    [title]". A null summary prints the title alone.
     */
    private static void printPreferences(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            CharSequence summary = preference.getSummary();
            System.out.println("  " + indent + "[" + preference.getTitle() + "]"
                    + (summary == null ? "" : " " + summary));
            if (preference instanceof PreferenceGroup) {
                printPreferences((PreferenceGroup) preference, indent + "  ");
            }
        }
    }
}

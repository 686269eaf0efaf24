/*
 * Starts MainActivity under Robolectric with chosen preferences and checks what its launch
 * decides. A fresh install gets the tutorial; otherwise the settings fragment appears, followed by
 * the splash screen, or by a pro reminder or rating dialog once their day counts are reached. A
 * missing Bluetooth adapter gives a quit dialog, and a stored index picks a bonded device. Each
 * test reads the next started activity, fragments by tag and the latest dialog.
 */
package com.dramevik.bluetoothtetheringmanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RatingBar;
import com.dramevik.ads.AppResources;
import com.google.android.gms.ads.AdView;

import com.dramevik.bluetoothtetheringmanager.common.RatingDialog;
import com.dramevik.bluetoothtetheringmanager.dialog.NoBluetoothDialog;
import com.dramevik.bluetoothtetheringmanager.fragments.SettingsFragment;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.reminder.dialog.ProDialogFragment;
import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every test goes through here, so the activity always meets the same unbound service.
     */
    private MainActivity start() {
        // the service is not running: a bind without flags waits for it
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothTetheringManagerService.class));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work posted during setup before the test checks activities, fragments or
        // dialogs.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    private static String nextActivity(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, which the tests use to show that the splash was
        // skipped.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensTutorial() {
        MainActivity activity = start();

        assertEquals(TutorialActivity.class.getName(), nextActivity(activity));
        // While the tutorial is unfinished, the settings fragment is not added.
        assertNull(activity.getFragmentManager().findFragmentByTag(
                "com.dramevik.bluetoothtetheringmanager.fragment.BluetoothPreferenceFragment"));
    }

    @Test
    public void finishedTutorialShowsSettingsAndSplashWhenNoReminderIsDue() {
        AppPreferences.setBoolean(PreferenceKey.TUTORIAL_FINISHED, true);

        MainActivity activity = start();

        Fragment settings = activity.getFragmentManager().findFragmentByTag(
                "com.dramevik.bluetoothtetheringmanager.fragment.BluetoothPreferenceFragment");
        assertTrue(settings instanceof SettingsFragment);
        assertTrue(settings.isResumed());
        assertEquals(SplashScreenActivity.class.getName(), nextActivity(activity));
        // AdMobManager inflated the banner stub below the content and attached its banner
        ViewGroup root = (ViewGroup) activity.findViewById(AppResources.ViewIds.main_content_frame).getParent();
        // Index 1 is the stub inflated after the content frame, and index 0 inside it is the
        // banner.
        assertTrue(((ViewGroup) root.getChildAt(1)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void dueProReminderShowsInsteadOfSplash() {
        AppPreferences.setBoolean(PreferenceKey.TUTORIAL_FINISHED, true);
        // Eight days since the first run makes the pro reminder due, and its dialog replaces the
        // splash screen.
        AppPreferences.setLong(PreferenceKey.FIRST_APP_RUN_DATE,
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8));

        MainActivity activity = start();

        assertTrue(activity.getFragmentManager().findFragmentByTag("ProVersionDialogFragment")
                instanceof ProDialogFragment);
        assertNull(nextActivity(activity));
        // shown once a month
        assertTrue(AppPreferences.getLong(PreferenceKey.PRO_REMINDER_SHOWN_MONTH) >= 0);
    }

    @Test
    public void dueRateReminderShowsRatingDialog() {
        AppPreferences.setBoolean(PreferenceKey.TUTORIAL_FINISHED, true);
        // Declining the pro reminder lets the rate reminder take its turn at eleven days.
        AppPreferences.setBoolean(PreferenceKey.PRO_REMINDER_NOT_INTERESTED, true);
        AppPreferences.setLong(PreferenceKey.FIRST_APP_RUN_DATE,
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(11));

        MainActivity activity = start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog);
        assertTrue(dialog.isShowing());
        assertNull(nextActivity(activity));

        // five stars reach RateReminder's threshold: the app's own store page, not the complaint form
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(5);
        dialog.findViewById(R.id.dialog_rating_button_positive).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .endsWith("id=" + activity.getPackageName()));
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void noAdapterShowsNoBluetoothDialogAndQuitFinishes() {
        // Without Bluetooth support the default adapter is missing, and MainActivity answers that
        // with the no-Bluetooth dialog.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);

        MainActivity activity = start();

        assertTrue(activity.getFragmentManager().findFragmentByTag("NoBluetoothAdapterDialogFragment")
                instanceof NoBluetoothDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's result reach the activity before finishing is checked.
        shadowOf(activity.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedConnectToIndexStoresThatBondedDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> devices = new LinkedHashSet<BluetoothDevice>();
        devices.add(adapter.getRemoteDevice("00:11:22:33:44:55"));
        devices.add(adapter.getRemoteDevice("66:77:88:99:AA:BB"));
        shadowOf(adapter).setBondedDevices(devices);
        shadowOf(adapter).setEnabled(true);
        // CONNECT_TO holds a zero-based index into the bonded devices, so "1" means the second
        // one.
        AppPreferences.setString(PreferenceKey.CONNECT_TO, "1");
        // The expected address is read back from the adapter's own iteration order rather than
        // assumed from the set given above.
        Iterator<BluetoothDevice> bonded = adapter.getBondedDevices().iterator();
        bonded.next();
        String expected = bonded.next().getAddress();

        MainActivity activity = start();

        assertEquals(expected, AppPreferences.getString(PreferenceKey.BLUETOOTH_DEVICE_MAC));
        // The index is cleared once the address is stored.
        assertEquals("", AppPreferences.getString(PreferenceKey.CONNECT_TO));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertTrue(ShadowDialog.getShownDialogs().contains(progress));
        // The progress dialog was shown during the connection step and has been dismissed by the
        // time of the check.
        assertFalse(progress.isShowing());
        // The tutorial is still unfinished in this test, so it opens as it does on a fresh
        // install.
        assertEquals(TutorialActivity.class.getName(), nextActivity(activity));
    }
}

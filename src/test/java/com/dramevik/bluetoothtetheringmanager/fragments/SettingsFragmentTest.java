/*
 * Tests SettingsFragment hosted in MainActivity, with the tutorial marked finished, two bonded
 * phones and Bluetooth permissions granted. The service is declared unbindable, so the fragment's
 * binding waits. connectService then plays the system's part: it creates the service from an
 * intent and hands its binder to every waiting ServiceConnection. Preference clicks go straight to
 * the fragment's onPreferenceClick. Results are read from ShadowApplication's queues of started
 * activities and services, from toasts and dialogs, and from AppPreferences. handle registers a
 * placeholder resolver entry, so intents that need an installed app find one.
 */
package com.dramevik.bluetoothtetheringmanager.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.dramevik.bluetoothtetheringmanager.AboutActivity;
import com.dramevik.bluetoothtetheringmanager.App;
import com.dramevik.bluetoothtetheringmanager.MainActivity;
import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.common.language.LanguageCode;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;
import com.dramevik.bluetoothtetheringmanager.service.ServiceControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Tag under which MainActivity adds the settings fragment; openSettings finds the fragment by
     * it.
     */
    private static final String TAG = "com.dramevik.bluetoothtetheringmanager.fragment.BluetoothPreferenceFragment";

    private Application app;
    private ShadowApplication shadowApp;
    private BluetoothAdapter adapter;
    private ActivityController<MainActivity> controller;
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT);
        // The service is not running yet: a bind with no flags waits until it runs.
        // As on a device, unbinding does not report a disconnection.
        shadowApp.setUnbindServiceCallsOnServiceDisconnected(false);
        // Declaring the component unbindable keeps bindService from connecting right away;
        // connections only open when connectService delivers a binder.
        shadowApp.declareComponentUnbindable(new ComponentName(app, BluetoothTetheringManagerService.class));
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(device("00:11:22:33:44:55", "Phone A"),
                device("66:77:88:99:AA:BB", "Phone B"))));
        // With the tutorial marked finished, MainActivity shows settings, which openSettings
        // relies on when it looks the fragment up.
        AppPreferences.setBoolean(PreferenceKey.TUTORIAL_FINISHED, true);
    }

    private void openSettings() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Drops activities started during launch so each getNextStartedActivity below returns the
        // one caused by the test's own action.
        shadowApp.clearNextStartedActivities();
        fragment = (SettingsFragment) controller.get().getFragmentManager().findFragmentByTag(TAG);
        assertNotNull(fragment);
    }

    @Test
    public void startStopAndStatusThroughTheService() {
        openSettings();
        assertEquals(app.getString(R.string.pref_service_status_sum_stopped), summary("pref_service_status"));
        assertTrue(pref("pref_button_start").isEnabled());

        click("pref_button_start");
        // Start goes through startService, and the queued intent is used to create the service in
        // connectService.
        Intent started = shadowApp.getNextStartedService();
        assertEquals(BluetoothTetheringManagerService.class.getName(), started.getComponent().getClassName());

        // The system runs the started service and connects the waiting binding to it
        ServiceController<BluetoothTetheringManagerService> service = connectService(started);
        assertTrue(AppPreferences.getBoolean(PreferenceKey.SESSION_RUNNING));
        assertEquals(app.getString(R.string.pref_service_status_sum_running), summary("pref_service_status"));
        // While the service runs, both Start and Reconnect are disabled.
        assertFalse(pref("pref_button_start").isEnabled());
        assertFalse(pref("pref_button_reconnect").isEnabled());

        click("pref_button_stop");
        assertFalse(AppPreferences.getBoolean(PreferenceKey.SESSION_RUNNING));
        assertEquals(BluetoothTetheringManagerService.class.getName(),
                shadowApp.getNextStoppedService().getComponent().getClassName());
        // Destroys the service built by connectService.
        service.destroy();
    }

    @Test
    public void clientRoleDeviceListAndReconnect() {
        openSettings();
        // The root group's key; category visibility is checked on it as the role changes.
        PreferenceGroup screen = (PreferenceGroup) fragment.findPreference("preferenceScreen");
        assertClientItemsShown(screen, false);

        // Writing the preference directly is enough: the fragment reacts to the stored change, and
        // idle lets the visible items update.
        AppPreferences.setEnumValue(PreferenceKey.DEVICE_ROLE, DeviceRole.CLIENT);
        idle();
        assertClientItemsShown(screen, true);
        ListPreference devices = (ListPreference) fragment.findPreference("pref_device_mac");
        assertEquals(app.getString(R.string.client), summary("pref_device_role"));
        assertEquals(new HashSet<CharSequence>(Arrays.<CharSequence>asList("Phone A", "Phone B")),
                new HashSet<>(Arrays.asList(devices.getEntries())));

        // Bonded devices come from a HashSet, so entry order is not fixed; the index is found by
        // name, and the matching entry value (the MAC address) is set.
        int index = Arrays.asList(devices.getEntries()).indexOf("Phone B");
        devices.setValue(devices.getEntryValues()[index].toString());
        idle();
        assertEquals("66:77:88:99:AA:BB", AppPreferences.getString(PreferenceKey.BLUETOOTH_DEVICE_MAC));
        assertEquals("Phone B", devices.getSummary());

        AppPreferences.setEnumValue(PreferenceKey.DEVICE_ROLE, DeviceRole.SERVER);
        idle();
        assertClientItemsShown(screen, false);

        // Reconnect (client only) stops the running session and starts it again
        AppPreferences.setEnumValue(PreferenceKey.DEVICE_ROLE, DeviceRole.CLIENT);
        // Reconnect is only enabled once the service is connected in the client role, so the
        // service is connected here with a plain intent.
        BluetoothTetheringManagerService service = connectService(new Intent(app, BluetoothTetheringManagerService.class)).get();
        assertTrue(pref("pref_button_reconnect").isEnabled());
        AppPreferences.setBoolean(PreferenceKey.SESSION_RUNNING, true);
        click("pref_button_reconnect");
        assertFalse(AppPreferences.getBoolean(PreferenceKey.SESSION_RUNNING));
        // Reconnect stops the session at once and starts it again after a delay; 600 ms of looper
        // time is enough for the restart to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(AppPreferences.getBoolean(PreferenceKey.SESSION_RUNNING));

        // a tap on the Tethering row switches Wi-Fi tethering; asking whether the service runs does not
        click("pref_tethering_status");
        assertTrue(service.isTethering());
        // The fragment's private serviceController field is read by name. The second isTethering
        // check shows that asking isRunning did not switch tethering back.
        assertTrue(ReflectionHelpers.<ServiceControl>getField(fragment, "serviceController").isRunning());
        assertTrue(service.isTethering());
    }

    @Test
    public void freeBuildProItemsOpenTheStorePage() {
        openSettings();
        // With no resolver for market: intents, the Pro item falls back to the https store page.
        click("pref_button_pro");
        assertEquals("https://play.google.com/store/apps/details?id=com.dramevik.bluetoothtetheringmanager.pro",
                shadowApp.getNextStartedActivity().getDataString());
        // The listener returns false, so the free build refuses the max-priority setting change.
        assertFalse(pref("pref_notification_max_priority").getOnPreferenceChangeListener()
                .onPreferenceChange(pref("pref_notification_max_priority"), true));

        // With a store app installed the market: page opens
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dramevik.bluetoothtetheringmanager.pro")));
        // Once a handler exists for the market: intent, it opens instead, and the toast says the
        // feature is only in the Pro version.
        click("pref_notification_max_priority");
        assertEquals("market://details?id=com.dramevik.bluetoothtetheringmanager.pro",
                shadowApp.getNextStartedActivity().getDataString());
        assertEquals(app.getString(R.string.only_in_pro_version), ShadowToast.getTextOfLatestToast());
        click("pref_button_ebay_deals_tracker");
        assertEquals("https://play.google.com/store/apps/details?id=com.dramevik.dealstracker.ebay",
                shadowApp.getNextStartedActivity().getDataString());
    }

    @Test
    public void sendReportValidatesTheForm() {
        openSettings();
        Intent email = new Intent(Intent.ACTION_SEND).setType("*/*");
        // Registers a handler for ACTION_SEND with any type, so the send intent can resolve when
        // the form passes.
        handle(email);
        click("pref_send_report");
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText address = (EditText) dialog.findViewById(R.id.feedback_email);
        EditText content = (EditText) dialog.findViewById(R.id.feedback_content);

        // Empty fields give form_not_filled; an invalid address gives form_wrong_email and starts
        // nothing; a valid form sends the text and closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.form_not_filled), ShadowToast.getTextOfLatestToast());
        address.setText("not-an-address");
        content.setText("It drops");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.form_wrong_email), ShadowToast.getTextOfLatestToast());
        assertNull(shadowApp.getNextStartedActivity());

        address.setText("me@example.org");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent sent = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("It drops"));
        // the same support address as the About screen's
        assertEquals(app.getString(R.string.my_email), sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutShowsVersionAndOpensMailAndPrivacyPage() {
        openSettings();
        click("pref_button_about");
        Intent intent = shadowApp.getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the About screen from the intent that settings started, as the system would.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.about_version_text)).getText().toString().contains("2.0.7.1"));

        // Handlers for mailto: and the policy URL are registered before the clicks so both intents
        // resolve.
        handle(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.policy_url))));
        about.findViewById(R.id.about_email).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(app.getString(R.string.my_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        ArrayList<View> privacy = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case; the
        // first match is clicked.
        about.getWindow().getDecorView().findViewsWithText(privacy, app.getString(R.string.privacy_policy),
                View.FIND_VIEWS_WITH_TEXT);
        privacy.get(0).performClick();
        assertEquals(app.getString(R.string.policy_url), shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void choosingAnotherLanguageShowsItAndKeepsItAfterARestart() {
        openSettings();
        MainActivity before = controller.get();
        ((ListPreference) fragment.findPreference(PreferenceKey.LANGUAGE.getKey())).setValue(LanguageCode.POLISH.getCode());
        idle();
        assertTrue(before != controller.get());
        fragment = (SettingsFragment) controller.get().getFragmentManager().findFragmentByTag(TAG);
        // The start button's title is now the Polish one the test expects.
        assertEquals("Uruchom", pref("pref_button_start").getTitle().toString());

        // a new process starts in the phone's language, then App applies the stored one
        Configuration phone = new Configuration(app.getResources().getConfiguration());
        phone.setLocale(Locale.US);
        // Resets the configuration to the phone's US locale, then reruns App.onCreate as a fresh
        // process would; the stored language must be applied again.
        app.getResources().updateConfiguration(phone, app.getResources().getDisplayMetrics());
        ((App) app).onCreate();
        openSettings();
        assertEquals("Uruchom", pref("pref_button_start").getTitle().toString());
    }

    /**
     * In the client role the keep-connection items and the device list appear and
     * auto-disable-tether disappears; the server role is the reverse. Every top-level child is
     * cast to PreferenceGroup, so a top-level item that is not a group fails with
     * ClassCastException.
     */
    private void assertClientItemsShown(PreferenceGroup screen, boolean shown) {
        assertEquals(shown, screen.findPreference("pref_keep_additional") != null);
        assertEquals(shown, screen.findPreference(PreferenceKey.KEEP_CONNECTION_WHEN_SCREEN_OFF_ENABLED.getKey()) != null);
        assertEquals(shown, screen.findPreference("pref_device_mac") != null);
        assertEquals(!shown, screen.findPreference("pref_auto_disable_tether") != null);
        // no heading shows empty
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            PreferenceGroup category = (PreferenceGroup) screen.getPreference(i);
            assertTrue(category.getTitle().toString(), category.getPreferenceCount() > 0);
        }
    }

    /**
     * Creates the service from the intent and hands onBind's binder to each connection currently
     * recorded by the shadow application, calling onBind once per connection, then drains the
     * looper so the fragment's UI updates.
     */
    private ServiceController<BluetoothTetheringManagerService> connectService(Intent intent) {
        ServiceController<BluetoothTetheringManagerService> service =
                Robolectric.buildService(BluetoothTetheringManagerService.class, intent).create();
        ComponentName name = new ComponentName(app, BluetoothTetheringManagerService.class);
        for (ServiceConnection connection : shadowApp.getBoundServiceConnections()) {
            connection.onServiceConnected(name, service.get().onBind(intent));
        }
        idle();
        return service;
    }

    /**
     * Registers a resolver entry for exactly this intent under a placeholder package, so
     * package-manager queries for it find a handler.
     */
    private void handle(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler.app";
        info.activityInfo.name = "Handler";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    private Preference pref(String key) {
        return fragment.findPreference(key);
    }

    private String summary(String key) {
        // Throws NullPointerException if the preference has no summary.
        return pref(key).getSummary().toString();
    }

    private void click(String key) {
        // Calls the fragment's handler directly rather than clicking the row, then drains the
        // looper so posted work finishes before any assertion.
        fragment.onPreferenceClick(pref(key));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

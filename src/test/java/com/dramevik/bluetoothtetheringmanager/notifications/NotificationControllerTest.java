/*
 * Robolectric tests that start the tethering service with a START intent and check the
 * notifications it posts. startService grants the Bluetooth permission and stores the role and a
 * device address in AppPreferences. It then creates the service and runs its start command, idling
 * the main looper so posted work finishes. Each test drives the service by calling its state and
 * data callbacks directly. It reads the results back through the shadow NotificationManager: the
 * foreground notification under id 1 and the battery notification under id 2. Preferences are
 * written before the service or callback reads them, so their order in each test matters.
 */
package com.dramevik.bluetoothtetheringmanager.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;
import com.dramevik.bluetoothtetheringmanager.service.ServiceCommand;
import com.dramevik.bluetoothtetheringmanager.service.ServiceConnector;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.util.StoreLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The service's notifications, from the service started with START (free build). */
@RunWith(RobolectricTestRunner.class)
public class NotificationControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's NotificationManager, used to look up each notification by the id
     * the service posted it under.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Starts the service for the given role as a START intent would. The permission and both
     * preferences are set first because the service reads them while it is created and started.
     */
    private BluetoothTetheringManagerService startService(DeviceRole role) {
        // granted at install, as the manifest asks for it
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH);
        AppPreferences.setEnumValue(PreferenceKey.DEVICE_ROLE, role);
        AppPreferences.setString(PreferenceKey.BLUETOOTH_DEVICE_MAC, "00:11:22:33:44:55");
        Intent start = new Intent(app, BluetoothTetheringManagerService.class)
                .putExtra(ServiceConnector.SERVICE_COMMAND_KEY, ServiceCommand.START);
        BluetoothTetheringManagerService service = Robolectric.buildService(
                BluetoothTetheringManagerService.class, start).create().startCommand(0, 1).get();
        // Runs the work the start command posted to the main looper, so the service's first
        // notification is in place when the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /**
     * Reads one extra of the notification as a String, giving null when the notification lacks
     * that extra.
     */
    private static String text(Notification notification, String key) {
        CharSequence text = notification.extras.getCharSequence(key);
        return text == null ? null : text.toString();
    }

    @Test
    public void runningServiceShowsStateMessageAndItsButtons_andAFreeTapOpensTheStore() throws Exception {
        // Set before the start, so the notification the service builds already carries
        // PRIORITY_MAX, as checked below.
        AppPreferences.setBoolean(PreferenceKey.NOTIFICATION_MAX_PRIORITY, true);
        BluetoothTetheringManagerService service = startService(DeviceRole.CLIENT);
        // the screen goes off: the client's screen task holds the session back
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Advances the main looper's clock by two seconds so delayed work from the screen-off
        // broadcast runs before the state change below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        service.onConnectionStateChanged(ConnectionState.CONNECTING);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The foreground notification is the same one posted under id 1.
        assertEquals(notification, notifications.getNotification(1));
        assertEquals(app.getString(R.string.connecting), text(notification, Notification.EXTRA_TITLE));
        // the ResourceProvider message of the screen task
        assertEquals(app.getString(R.string.session_paused_screen_off), text(notification, Notification.EXTRA_TEXT));
        assertEquals(Notification.PRIORITY_MAX, notification.priority);
        // the buttons are the actions that the service added: Stop, and Reconnect once the link fails
        assertEquals(Arrays.asList(app.getString(R.string.stop)), buttons(notification));
        // After a failed connection the same foreground notification gains a second button.
        service.onConnectionStateChanged(ConnectionState.CONNECTION_FAILED);
        notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(Arrays.asList(app.getString(R.string.stop), app.getString(R.string.pref_button_reconnect)),
                buttons(notification));

        // in the free build a tap on Stop opens the store with the pro-only toast and stops nothing
        notification.actions[0].actionIntent.send();
        // Lets the work of the sent PendingIntent run on the main looper before the started
        // activity and the toast are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The store intent's data must end with the pro package's id.
        assertTrue(store.getDataString().endsWith("id=" + StoreLauncher.PRO_PACKAGE_NAME));
        assertEquals(app.getString(R.string.only_in_pro_version), ShadowToast.getTextOfLatestToast());
        // Neither the service nor the session's running flag is changed by the tap.
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertTrue(AppPreferences.getBoolean(PreferenceKey.SESSION_RUNNING));
    }

    /**
     * Titles of the notification's action buttons, in the order the service added them.
     */
    private static List<String> buttons(Notification notification) {
        List<String> titles = new ArrayList<>();
        for (Notification.Action action : notification.actions) {
            titles.add(action.title.toString());
        }
        return titles;
    }

    @Test
    public void clientBatteryNotificationFollowsServerDataAndHidesWithPreferenceOff() {
        BluetoothTetheringManagerService service = startService(DeviceRole.CLIENT);
        // The client reports CONNECTED before any server data arrives.
        service.onConnectionStateChanged(ConnectionState.CONNECTED);

        // the server's signal message: channel id 1, level 3, LTE, battery 57 %, normalized, version
        service.onDataReceived(new byte[]{1, 3, 13, 57, 1, 34});
        // The battery notification is posted under id 2, apart from the foreground one under id 1.
        Notification battery = notifications.getNotification(2);
        assertEquals("57%", text(battery, Notification.EXTRA_TITLE));
        // The small icon follows the signal level and network type from the same message.
        assertEquals(R.drawable.stat_sys_signal_3_fully_lte, battery.getSmallIcon().getResId());

        // The same message with only the battery byte changed to 40 updates the title under id 2.
        service.onDataReceived(new byte[]{1, 3, 13, 40, 1, 34});
        assertEquals("40%", text(notifications.getNotification(2), Notification.EXTRA_TITLE));

        // With the battery icon preference off, a new CONNECTED state and a new message leave no
        // notification under id 2.
        AppPreferences.setBoolean(PreferenceKey.BATTERY_NOTIFICATION_ICON_ENABLED, false);
        service.onConnectionStateChanged(ConnectionState.CONNECTED);
        service.onDataReceived(new byte[]{1, 3, 13, 39, 1, 34});
        assertNull(notifications.getNotification(2));
    }
}

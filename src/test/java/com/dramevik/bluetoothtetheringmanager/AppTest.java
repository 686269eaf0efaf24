/*
 * Robolectric tests of App.onCreate. Each test calls it again on the application Robolectric
 * already created, then reads AppPreferences, the started services and the log. They check that
 * the first-run date and language are stored and that the device id comes from ANDROID_ID. They
 * also check that an install event per watched package is sent only when its installed state
 * changes, and that the service starts only when two preferences are both set.
 */
package com.dramevik.bluetoothtetheringmanager;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.dramevik.bluetoothtetheringmanager.common.language.LanguageCode;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Robolectric has already run onCreate once on this instance, so each test begins from a first
     * run's state.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    /** Events the Answers stand-in received (it writes each to the log under "Answers"). */
    private static List<String> answers(String prefix) {
        // Keeps only the messages with the given prefix, so the counts below can tell the two
        // packages apart.
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            if (item.msg.startsWith(prefix)) {
                events.add(item.msg);
            }
        }
        return events;
    }

    @Test
    public void onCreateStoresFirstRunAndDeviceIdAndSendsInstallEventsOncePerState() {
        // Robolectric created the App from the manifest before this test
        long firstRun = AppPreferences.getLong(PreferenceKey.FIRST_APP_RUN_DATE);
        assertTrue(firstRun > 0);
        assertEquals(LanguageCode.fromCode(Locale.getDefault().getLanguage()),
                AppPreferences.getEnumValue(PreferenceKey.LANGUAGE));
        assertEquals(1, answers("App installed - com.ebay.mobile {Installed=false").size());
        assertEquals(1, answers("App installed - com.alibaba.aliexpresshd {Installed=false").size());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        app.onCreate();

        // A second run keeps the stored date. No installed state changed, so no new event is sent
        // and the total stays at two.
        assertEquals(firstRun, (long) AppPreferences.getLong(PreferenceKey.FIRST_APP_RUN_DATE));
        assertEquals("device-42", AppPreferences.getString(PreferenceKey.UNIQUE_DEVICE_ID));
        assertEquals(2, answers("App installed - ").size());

        PackageInfo ebay = new PackageInfo();
        ebay.packageName = "com.ebay.mobile";
        // Installing the first package changes its state. Of the two runs that follow, only the
        // first sends an event, and that event now carries the device id set above.
        shadowOf(app.getPackageManager()).installPackage(ebay);
        app.onCreate();
        app.onCreate();

        List<String> ebayEvents = answers("App installed - com.ebay.mobile");
        assertEquals(2, ebayEvents.size());
        assertTrue(ebayEvents.get(1).contains("Installed=true"));
        assertTrue(ebayEvents.get(1).contains("DeviceIdentifier=device-42"));
        assertEquals(1, answers("App installed - com.alibaba.aliexpresshd").size());
    }

    @Test
    public void unknownStoredLanguageFallsBackToEnglishOnAnUnsupportedPhone() {
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.GERMAN);
        try {
            // An unknown stored code together with a phone language the app does not support leads
            // to English.
            AppPreferences.setString(PreferenceKey.LANGUAGE, "xx");
            app.onCreate();
        } finally {
            // The default locale is restored before the asserts so later tests start from the
            // phone's locale; onCreate has already applied the English configuration.
            Locale.setDefault(phone);
        }
        assertEquals(LanguageCode.ENGLISH, AppPreferences.getEnumValue(PreferenceKey.LANGUAGE));
        assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void appCreateStartsServiceOnlyWhenAutoStartThroughAppAndSessionWasRunning() {
        assertNull(shadowOf(app).getNextStartedService());

        AppPreferences.setBoolean(PreferenceKey.AUTO_START_THROUGH_APP_ENABLED, true);
        app.onCreate();
        // Auto-start through the app alone starts nothing; SESSION_RUNNING must also be true.
        assertNull(shadowOf(app).getNextStartedService());

        AppPreferences.setBoolean(PreferenceKey.SESSION_RUNNING, true);
        app.onCreate();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BluetoothTetheringManagerService.class.getName(), started.getComponent().getClassName());
    }
}

/*
 * Sets up process-wide state when the application starts: Crashlytics and Answers through Fabric,
 * an ANR watchdog, analytics and ads, the AppPreferences wrapper, and the EventBus tracker and
 * dispatcher. The order matters. AppPreferences must receive its preferences and context before
 * any later step reads or writes keys. The dispatcher must be set before onAppCreated is called as
 * the final step. The application also listens for preference changes and passes each changed key
 * to CrashlyticsPreferences.
 */
package com.dramevik.bluetoothtetheringmanager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import com.dramevik.ads.AdsInitializer;
import com.dramevik.bluetoothtetheringmanager.ads.BtmAdsManager;
import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.answers.AnswersEventLogger;
import com.dramevik.bluetoothtetheringmanager.controller.AutoStartController;
import com.dramevik.bluetoothtetheringmanager.common.language.LanguageSetup;
import com.dramevik.bluetoothtetheringmanager.common.tracking.AppSentChecker;
import com.dramevik.bluetoothtetheringmanager.common.tracking.store.PreferenceAppSentStore;
import com.dramevik.bluetoothtetheringmanager.logging.CrashlyticsLogDelegate;
import com.dramevik.bluetoothtetheringmanager.logging.CrashlyticsPreferences;
import com.dramevik.bluetoothtetheringmanager.logging.Logger;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.tracking.core.LoggingTracker;

public class App extends MultiDexApplication implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Default shared preferences of the app; this Application registers itself on them as the
     * change listener.
     */
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();

        CrashlyticsCore core = new CrashlyticsCore.Builder()
                .build();

        // Fabric must be initialized before anything below calls Crashlytics, including the
        // watchdog listener and the logger delegate.
        Fabric.with(this, new Crashlytics.Builder().core(core).build(), new Answers());

        // Reports detected ANRs to Crashlytics
        new ANRWatchDog().setIgnoreDebugger(true)
                .setReportMainThreadOnly()
                .setANRListener(new ANRWatchDog.ANRListener() {

                    // ANRs are logged as non-fatal exceptions; setIgnoreDebugger skips ANRs seen
                    // while a debugger is attached, and only the main thread's stack is reported.
                    @Override
                    public void onAppNotResponding(ANRError e) {
                        Crashlytics.logException(e);
                    }
                })
                .start();

        Analytics.setLogger(new AnswersEventLogger());
        AdsInitializer.initialize(BtmAdsManager.class);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // AppPreferences is static; the preferences and context set here are what every later
        // AppPreferences call in this method relies on.
        AppPreferences.setPreferences(preferences);
        AppPreferences.setContext(getApplicationContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Constructed only for the work its constructor does with the resources; the instance is
        // not kept.
        new LanguageSetup(getResources());

        EventBus.setTracker(new LoggingTracker());
        // FireReceiver and the last line of this method both read this dispatcher from EventBus.
        EventBus.setDispatcher(new AutoStartController(getApplicationContext()));

        // Installs that already have the "isRunning" preference skip the tutorial
        if (AppPreferences.containsKey("isRunning")) {
            AppPreferences.setBoolean(PreferenceKey.TUTORIAL_FINISHED, true);
        }

        // The ANDROID_ID value is written on every start, overwriting whatever was stored before.
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        AppPreferences.setString(PreferenceKey.UNIQUE_DEVICE_ID, deviceId);

        // Installed before the log call near the end of onCreate, so that message goes through the
        // Crashlytics delegate.
        Logger.setDelegate(new CrashlyticsLogDelegate());

        CrashlyticsPreferences.logPreferences();

        // -1 means the first run date has not been stored yet
        if (AppPreferences.getLong(PreferenceKey.FIRST_APP_RUN_DATE).equals(-1L)) {
            // Written only once: later starts read a value other than -1 and leave the stored time
            // unchanged.
            AppPreferences.setLong(PreferenceKey.FIRST_APP_RUN_DATE, System.currentTimeMillis());
        }

        // Each checker gets a package name and its own preference key for its sent state, so the
        // two packages are tracked independently.
        new AppSentChecker(this, "com.ebay.mobile", Analytics.getLogger(), new PreferenceAppSentStore(PreferenceKey.EBAY_APP_SENT_STATE)).sendIfNeeded();
        new AppSentChecker(this, "com.alibaba.aliexpresshd", Analytics.getLogger(), new PreferenceAppSentStore(PreferenceKey.ALIEXPRESS_APP_SENT_STATE)).sendIfNeeded();

        Logger.getInstance().log("App - onCreate");

        // Called last, after preferences, the tracker and the logger are all in place.
        EventBus.getDispatcher().onAppCreated();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each changed key is forwarded individually, including keys written by this method during
        // startup.
        CrashlyticsPreferences.logPreference(key);
    }
}

/*
 * Logs an analytics event when a package's installed status differs from the status last reported.
 * sendIfNeeded checks whether the package is installed and compares the result with the state held
 * in the store. It logs an AppInstalledEvent on the first check or on a change, then records the
 * current status, so repeat calls stay silent until the status changes again.
 */
package com.dramevik.bluetoothtetheringmanager.common.tracking;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;

import com.dramevik.bluetoothtetheringmanager.analytics.EventLogger;
import com.dramevik.bluetoothtetheringmanager.analytics.events.AppInstalledEvent;
import com.dramevik.bluetoothtetheringmanager.common.tracking.store.AppSentStore;
import com.dramevik.bluetoothtetheringmanager.util.PackageUtils;

public class AppSentChecker {

    private final Context context;
    private final String packageName;
    private final EventLogger eventLogger;
    private final AppSentStore store;

    public AppSentChecker(Context context, String packageName, EventLogger eventLogger, AppSentStore store) {
        this.context = context;
        this.packageName = packageName;
        this.eventLogger = eventLogger;
        this.store = store;
    }

    public void sendIfNeeded() {
        boolean isAppInstalled = PackageUtils.isInstalled(packageName, context);
        // Computed up front because the store is overwritten with this value whichever branch
        // runs.
        AppSentState newState = isAppInstalled ? AppSentState.AVAILABLE_SENT : AppSentState.NOT_AVAILABLE_SENT;

        // Example: a stored AVAILABLE_SENT with the package now missing sends an event carrying
        // false, then stores NOT_AVAILABLE_SENT. A null state from the store makes this switch
        // throw NullPointerException.
        switch (store.getState()) {
            case NOT_SENT:
                sendAppInstalledEvent(isAppInstalled);
                break;
            case AVAILABLE_SENT:
                if (!isAppInstalled) {
                    sendAppInstalledEvent(isAppInstalled);
                }
                break;
            case NOT_AVAILABLE_SENT:
                if (isAppInstalled) {
                    sendAppInstalledEvent(isAppInstalled);
                }
                break;
        }

        store.setState(newState);
    }

    private void sendAppInstalledEvent(boolean isAppInstalled) {
        // Besides the package status, the event carries the device's secure Android ID and the
        // display name of the default locale.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        eventLogger.log(new AppInstalledEvent(packageName, isAppInstalled, androidId, Locale.getDefault().getDisplayName()));
    }
}

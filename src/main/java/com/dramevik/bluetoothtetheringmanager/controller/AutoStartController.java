/*
 * Decides, at device boot and at app creation, whether to start the background service by sending
 * ServiceCommand.START through ServiceConnector with the stored context. The decision rests only
 * on three boolean preferences read through AppPreferences. Boot also records the broadcast action
 * and the current time to Crashlytics before deciding.
 */
package com.dramevik.bluetoothtetheringmanager.controller;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.dramevik.bluetoothtetheringmanager.logging.Logger;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.service.ServiceCommand;
import com.dramevik.bluetoothtetheringmanager.service.ServiceConnector;

public class AutoStartController {

    private final Context context;

    public AutoStartController(final Context context) {
        this.context = context;
    }

    /**
     * The two checks split startup on the through-app flag: when it is set, boot never starts the
     * service and only onAppCreated can; when it is clear, only boot can.
     */
    public void onBootReceived(final String action) {
        Crashlytics.setString("BootCompletedAction", action);
        Crashlytics.setLong("BootCompletedTime", System.currentTimeMillis());

        Logger.getInstance().log("BtmAutoStartController - onBootReceived - " + action);

        if (isAutoStartEnabled() && !isAutoStartThroughAppEnabled()) {
            Logger.getInstance().log("BtmAutoStartController - onBootReceived() - booting");
            startBtmService();
        }
    }

    public void onAppCreated() {
        Logger.getInstance().log("BtmAutoStartController - onAppCreated()");
        // Unlike the boot path, this one does not check AUTO_START_ENABLED; it needs the
        // through-app flag plus a session that preferences still record as running.
        if (isAutoStartThroughAppEnabled() && isSessionRunning()) {
            Logger.getInstance().log("BtmAutoStartController - onAppCreated() - booting");
            startBtmService();
        }
    }

    private void startBtmService() {
        ServiceConnector.sendCommand(context, ServiceCommand.START);
    }

    private boolean isSessionRunning() {
        return AppPreferences.getBoolean(PreferenceKey.SESSION_RUNNING);
    }

    private boolean isAutoStartEnabled() {
        return AppPreferences.getBoolean(PreferenceKey.AUTO_START_ENABLED);
    }

    private boolean isAutoStartThroughAppEnabled() {
        return AppPreferences.getBoolean(PreferenceKey.AUTO_START_THROUGH_APP_ENABLED);
    }

}

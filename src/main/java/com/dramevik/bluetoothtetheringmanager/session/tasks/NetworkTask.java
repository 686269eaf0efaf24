/*
 * Tracks whether the user has unlocked the device. For a client with the unlock preference on, it
 * allows the connection only after an unlock. Screen-off and user-present broadcasts become a
 * delayed setValue on a private handler, and SessionTask notifies the listener when the value
 * changes and shouldNotify permits. The Boolean value starts as true.
 */
package com.dramevik.bluetoothtetheringmanager.session.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;

import java.util.Arrays;
import java.util.List;

public class NetworkTask extends PreferenceVerificator {

    private final DeviceRole mode;
    private final Context context;
    /**
     * Kept apart from the base class handler, so setEnabled does not cancel pending presence
     * updates; stop clears both handlers.
     */
    private final Handler userPresentHandler;

    @Override
    protected Object computeValue() {
        return defaultUserPresentState();
    }

    public NetworkTask(Context context, DeviceRole mode, TaskListener listener) {
        super(listener);
        this.mode = mode;
        this.context = context;
        userPresentHandler = new Handler();
    }

    @Override
    protected List<PreferenceKey> getObservedKeys() {
        return Arrays.asList(PreferenceKey.UNLOCK_INSTEAD_OF_SCREEN_ON_ENABLED);
    }

    @Override
    public void start() {
        super.start();
        // The receiver is registered only for clients, and stop unregisters under the same check,
        // which keeps the two calls paired.
        if (mode == DeviceRole.CLIENT) {
            IntentFilter userPresentFilter = new IntentFilter();
            userPresentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            userPresentFilter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(userPresentReceiver, userPresentFilter);
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (mode == DeviceRole.CLIENT) {
            context.unregisterReceiver(userPresentReceiver);
        }
        userPresentHandler.removeCallbacksAndMessages(null);
    }

    private BroadcastReceiver userPresentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any pending update is cancelled even when the screen-off branch then posts nothing.
            // So with keep-when-screen-off on, a screen-off discards a pending unlock and leaves
            // the value unchanged.
            userPresentHandler.removeCallbacksAndMessages(null);
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    if (!AppPreferences.getBoolean(PreferenceKey.KEEP_CONNECTION_WHEN_SCREEN_OFF_ENABLED))
                        userPresentHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setValue(false);
                        }
                    }, 1000);

                    break;
                case Intent.ACTION_USER_PRESENT:
                    userPresentHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setValue(true);
                        }
                    }, 1000);
                    break;
            }
        }
    };

    /**
     * Assumes the user is present when the task starts, so the condition holds until a screen-off
     * is seen.
     */
    protected Boolean defaultUserPresentState() {
        return true;
    }

    @Override
    public boolean isConditionMet() {
        boolean connectionAllowed = true;
        if (mode == DeviceRole.CLIENT) {
            // Reduces to !unlockPreference || userPresent. For example, with the preference on and
            // the screen turned off without a later unlock, it gives false.
            connectionAllowed = !AppPreferences.getBoolean(PreferenceKey.UNLOCK_INSTEAD_OF_SCREEN_ON_ENABLED)
                    || AppPreferences.getBoolean(PreferenceKey.UNLOCK_INSTEAD_OF_SCREEN_ON_ENABLED)
                    && ((boolean)getValue());
        }
        return connectionAllowed;
    }

    @Override
    protected boolean shouldNotify() {
        // Notifies only when the unlock preference makes the value matter for a client.
        return mode == DeviceRole.CLIENT && AppPreferences.getBoolean(PreferenceKey.UNLOCK_INSTEAD_OF_SCREEN_ON_ENABLED);
    }

    @Override
    public String getName() {
        return "UserPresentVerificator";
    }
}

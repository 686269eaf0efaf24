/*
 * Tracks whether the screen is on. For a client device it allows the connection only while the
 * screen is on, unless the keep-when-screen-off or unlock preference applies. Screen broadcasts
 * become a delayed setValue on a private handler, which notifies the listener through SessionTask
 * when the value changes and shouldNotify permits. The value is a Boolean that starts as true and
 * is read back by isConditionMet.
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

public class WifiTask extends PreferenceVerificator {

    private final Context context;
    private final DeviceRole mode;
    /**
     * Kept separate from the base class handler, so the cancellation in setEnabled never drops
     * pending screen updates; stop clears both handlers.
     */
    private final Handler screenHandler;

    @Override
    protected Object computeValue() {
        return defaultScreenState();
    }

    public WifiTask(Context context, DeviceRole mode, TaskListener listener) {
        super(listener);
        this.context = context;
        this.mode = mode;
        screenHandler = new Handler();
    }

    @Override
    protected List<PreferenceKey> getObservedKeys() {
        return Arrays.asList(PreferenceKey.KEEP_CONNECTION_WHEN_SCREEN_OFF_ENABLED);
    }

    @Override
    public void start() {
        super.start();
        IntentFilter screenFilter = new IntentFilter();
        switch (mode){
            case CLIENT:
                screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
                screenFilter.addAction(Intent.ACTION_SCREEN_ON);
                break;
            // Other roles register with an empty filter, so the receiver gets no broadcasts, but
            // registration stays paired with the unconditional unregister in stop.
            default:
                break;
        }
        context.registerReceiver(screenReceiver, screenFilter);
    }

    @Override
    public void stop() {
        super.stop();
        context.unregisterReceiver(screenReceiver);
        screenHandler.removeCallbacksAndMessages(null);
    }

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dropping the pending update first means only the last screen event within one second
            // takes effect. For example, screen off and then on 500 ms later yields only
            // setValue(true), 1000 ms after the on event.
            screenHandler.removeCallbacksAndMessages(null);
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    screenHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setValue(false);
                        }
                    }, 1000);
                    break;
                case Intent.ACTION_SCREEN_ON:
                    screenHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setValue(true);
                        }
                    }, 1000);
                    break;
            }
        }
    };

    protected Boolean defaultScreenState() {
        return true;
    }

    @Override
    public boolean isConditionMet() {
        boolean connectionAllowed = true;
        switch (mode){
            case CLIENT:
                // With the unlock preference on, this task always allows the connection. Otherwise
                // the expression reduces to keepWhenScreenOff || screenOn, so with that preference
                // off and the screen off it gives false.
                if(!AppPreferences.getBoolean(PreferenceKey.UNLOCK_INSTEAD_OF_SCREEN_ON_ENABLED))
                    connectionAllowed = AppPreferences.getBoolean(PreferenceKey.KEEP_CONNECTION_WHEN_SCREEN_OFF_ENABLED) ||
                    (!AppPreferences.getBoolean(PreferenceKey.KEEP_CONNECTION_WHEN_SCREEN_OFF_ENABLED) &&
                            ((boolean) getValue()));
                break;
            default:
                break;
        }
        return connectionAllowed;
    }

    @Override
    protected boolean shouldNotify() {
        // Notifies in exactly the case where the screen value affects isConditionMet: client mode
        // with both preferences off.
        return mode == DeviceRole.CLIENT && !AppPreferences.getBoolean(PreferenceKey.KEEP_CONNECTION_WHEN_SCREEN_OFF_ENABLED) &&
                !AppPreferences.getBoolean(PreferenceKey.UNLOCK_INSTEAD_OF_SCREEN_ON_ENABLED);
    }

    @Override
    public String getName() {
        return "ScreenStateVerificator";
    }
}

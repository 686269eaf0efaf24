/*
 * Extends SessionTask so that changes to selected app preferences also notify the listener while
 * the task runs. start computes the value and then registers a shared-preference listener. stop
 * cancels pending work and unregisters that listener, so the two calls must be made in pairs.
 */
package com.dramevik.bluetoothtetheringmanager.session.tasks;

import android.content.SharedPreferences;

import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;

import java.util.List;

public abstract class PreferenceVerificator<T> extends SessionTask<T> {

    public PreferenceVerificator(TaskListener listener) {
        super(listener);
    }

    @Override
    public void start() {
        super.start();
        AppPreferences.registerListener(preferenceListener);
    }

    @Override
    public void stop() {
        super.stop();
        AppPreferences.unregisterListener(preferenceListener);
    }

    // Preferences whose changes re-notify the listener.
    protected abstract List<PreferenceKey> getObservedKeys();

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            PreferenceKey preferenceKey = AppPreferences.findKeyByName(key);
            // Notification still passes through shouldNotify, so a change to an observed key only
            // reaches the listener when the subclass allows it.
            if(getObservedKeys().contains(preferenceKey)) {
                notifyListener();
            }
        }
    };
}

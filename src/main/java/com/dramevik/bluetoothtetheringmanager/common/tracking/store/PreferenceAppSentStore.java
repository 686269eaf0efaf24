/*
 * Keeps the reported status in app preferences under the key given at construction, passing reads
 * and writes to the static AppPreferences helpers.
 */
package com.dramevik.bluetoothtetheringmanager.common.tracking.store;

import com.dramevik.bluetoothtetheringmanager.common.tracking.AppSentState;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;

public class PreferenceAppSentStore implements AppSentStore {

    private final PreferenceKey key;

    public PreferenceAppSentStore(PreferenceKey key) {
        this.key = key;
    }

    @Override
    public AppSentState getState() {
        // The cast assumes the key stores AppSentState values; an enum of another type throws
        // ClassCastException.
        return (AppSentState) AppPreferences.getEnumValue(key);
    }

    @Override
    public void setState(AppSentState state) {
        AppPreferences.setEnumValue(key, state);
    }
}

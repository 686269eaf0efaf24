/*
 * Implements the availability check by passing the stored Android context to the static
 * ConnectionUtils helper on every call, so no result is cached between calls.
 */
package com.dramevik.bluetoothtetheringmanager.common;

import android.content.Context;

import com.dramevik.bluetoothtetheringmanager.utils.ConnectionUtils;

public class ContextPreferences implements ConnectionChecker {
    private final Context context;

    public ContextPreferences(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return ConnectionUtils.isAvailable(context);
    }
}

/*
 * Attribute named InstallDate whose value is the stored first-run timestamp, formatted as
 * yyyy-MM-dd in the default time zone.
 */
package com.dramevik.bluetoothtetheringmanager.analytics.attributes;

import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InstallDateAttribute extends EventAttribute {

    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public InstallDateAttribute() {
        super("InstallDate");

        // Assigned here rather than passed to super because dateFormat is only initialized after
        // the super constructor returns.
        value = dateFormat.format(new Date(AppPreferences.getLong(PreferenceKey.FIRST_APP_RUN_DATE)));
    }
}

/*
 * Turns a SignalStrength into one level: callers call update, check isAvailable, then read
 * getLevel.
 */
package com.dramevik.bluetoothtetheringmanager.connection.provider.phone;

import android.telephony.SignalStrength;

public interface SignalLevelProvider {

    void update(SignalStrength signalStrength);

    boolean isAvailable();

    int getLevel();

    boolean isLevelScaled();
}

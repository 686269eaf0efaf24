/*
 * Reports the raw GSM signal strength from the latest SignalStrength, counting it as a reading
 * only for values 1 through 31, and marks it unscaled.
 */
package com.dramevik.bluetoothtetheringmanager.connection.provider.phone.level;

import android.telephony.SignalStrength;

import com.dramevik.bluetoothtetheringmanager.connection.provider.phone.SignalLevelProvider;

public class GsmLevelProvider implements SignalLevelProvider {
    private SignalStrength signalStrength;

    @Override
    public void update(SignalStrength signalStrength) {
        this.signalStrength = signalStrength;
    }

    @Override
    public boolean isAvailable() {
        // Reads the SignalStrength stored by update, so update must be called first.
        int gsmSignalStrength = signalStrength.getGsmSignalStrength();
        // Values such as 0 or 99 fail this check, so SignalMonitor moves on to the next provider.
        return gsmSignalStrength > 0 && gsmSignalStrength <= 31;
    }

    @Override
    public int getLevel() {
        return signalStrength.getGsmSignalStrength();
    }

    @Override
    public boolean isLevelScaled() {
        return false;
    }
}

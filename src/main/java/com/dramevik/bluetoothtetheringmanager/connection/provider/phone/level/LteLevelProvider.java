/*
 * Ignores the SignalStrength it is given and instead queries the TelephonyManager's cell list. It
 * takes the level of the first registered LTE cell with signal data and caches it for getLevel. It
 * reports that level as scaled.
 */
package com.dramevik.bluetoothtetheringmanager.connection.provider.phone.level;

import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.dramevik.bluetoothtetheringmanager.connection.provider.phone.SignalLevelProvider;

import java.util.List;

public class LteLevelProvider implements SignalLevelProvider {
    private int level = -1;
    private TelephonyManager telephonyManager;

    public LteLevelProvider(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    /**
     * No work here, because the lookup happens inside isAvailable.
     */
    @Override
    public void update(SignalStrength signalStrength) {

    }

    @Override
    public boolean isAvailable() {
        boolean result = false;
        // Below API 17 the cell list is never queried, so the provider is never available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
            if (cellInfos != null) {
                for (CellInfo cellInfo : cellInfos) {
                    if (cellInfo.isRegistered()) {
                        if (cellInfo instanceof CellInfoLte) {
                            CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                            CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                            if (cellSignalStrengthLte != null) {
                                // When no cell matches, level keeps its last successful value;
                                // getLevel is only meaningful right after isAvailable returns
                                // true.
                                level = cellSignalStrengthLte.getLevel();
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }

        }
        return result;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public boolean isLevelScaled() {
        return true;
    }
}

/*
 * Looks up SignalStrength.getLevel by reflection once, invokes it on each update and stores the
 * result. It counts as available only when the method was found and the stored level lies between
 * 0 and 4.
 */
package com.dramevik.bluetoothtetheringmanager.connection.provider.phone.level;

import android.telephony.SignalStrength;

import com.dramevik.bluetoothtetheringmanager.connection.provider.phone.SignalLevelProvider;
import com.dramevik.bluetoothtetheringmanager.util.ReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionLevelProvider implements SignalLevelProvider {
    private int level = -1;
    private Method getLevelMethod;

    public ReflectionLevelProvider() {
        // A null result makes the provider permanently unavailable, because both update and
        // isAvailable check for it.
        getLevelMethod = ReflectionUtils.getMethod(SignalStrength.class, "getLevel");
    }

    @Override
    public void update(SignalStrength signalStrength) {
        try {
            if (getLevelMethod != null) {
                // If the invocation throws, level keeps its previous value, so isAvailable can
                // still pass on a stale reading.
                level = (int) getLevelMethod.invoke(signalStrength);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAvailable() {
        return getLevelMethod != null && level >= 0 && level <= 4;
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

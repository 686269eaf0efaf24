/*
 * Holds one phone status snapshot: signal reading, network type code, battery level, whether the
 * signal is a scaled level, and a version number. SignalMonitor fills it on the sending side and
 * overwrites it from received bytes on the receiving side.
 */
package com.dramevik.bluetoothtetheringmanager.connection.provider.phone;

import android.telephony.TelephonyManager;

import com.dramevik.bluetoothtetheringmanager.connection.provider.DataModel;

public class PhoneDataModel implements DataModel {
    private int batteryLevel;
    private int signalStrength;
    /**
     * Starts at NETWORK_TYPE_UNKNOWN rather than 0, and reset restores the same value.
     */
    private int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
    private int appVersion;
    /**
     * True when the signal value came from a provider reporting a 0–4 scaled level; false for the
     * raw GSM value.
     */
    private boolean normalized;

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public boolean isNormalized() {
        return normalized;
    }

    public void setNormalized(boolean normalized) {
        this.normalized = normalized;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public String toString() {
        return "PhoneDataModel{" +
                "batteryLevel=" + batteryLevel +
                ", signalStrength=" + signalStrength +
                ", networkType=" + networkType +
                ", appVersion=" + appVersion +
                ", isNormalized=" + normalized +
                '}';
    }

    /**
     * appVersion is left untouched, so the version set at creation survives a stop.
     */
    public void reset() {
        batteryLevel = 0;
        signalStrength = 0;
        networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        normalized = false;
    }
}

/*
 * Maps TelephonyManager network-type codes to five signal drawables, one per level 0 to 4, and
 * turns a raw signal reading into one of those icons. getSignalIcon looks the type up with
 * fromCode, where unknown codes fall back to NETWORK_TYPE_UNKNOWN. Except for LTE or readings
 * flagged as normalized, it converts an ASU value to a level through toSignalLevel before picking
 * the drawable. Level 99 yields a generic connected icon, and any other level outside 0 to 4
 * yields 0.
 */
package com.dramevik.bluetoothtetheringmanager.network;

import android.telephony.TelephonyManager;

import com.dramevik.bluetoothtetheringmanager.R;

public enum NetworkType {

    /**
     * Several types share one drawable set: CDMA and IDEN reuse the E icons, the EVDO variants and
     * EHRPD reuse the 3G icons, and HSDPA, HSUPA and HSPA share the H icons.
     */
    NETWORK_TYPE_GPRS(TelephonyManager.NETWORK_TYPE_GPRS, R.drawable.stat_sys_signal_0_fully_g, R.drawable.stat_sys_signal_1_fully_g, R.drawable.stat_sys_signal_2_fully_g, R.drawable.stat_sys_signal_3_fully_g, R.drawable.stat_sys_signal_4_fully_g),
    NETWORK_TYPE_EDGE(TelephonyManager.NETWORK_TYPE_EDGE, R.drawable.stat_sys_signal_0_fully_e, R.drawable.stat_sys_signal_1_fully_e, R.drawable.stat_sys_signal_2_fully_e, R.drawable.stat_sys_signal_3_fully_e, R.drawable.stat_sys_signal_4_fully_e),
    NETWORK_TYPE_CDMA(TelephonyManager.NETWORK_TYPE_CDMA, R.drawable.stat_sys_signal_0_fully_e, R.drawable.stat_sys_signal_1_fully_e, R.drawable.stat_sys_signal_2_fully_e, R.drawable.stat_sys_signal_3_fully_e, R.drawable.stat_sys_signal_4_fully_e),
    NETWORK_TYPE_1xRTT(TelephonyManager.NETWORK_TYPE_1xRTT, R.drawable.stat_sys_signal_0_fully_1x, R.drawable.stat_sys_signal_1_fully_1x, R.drawable.stat_sys_signal_2_fully_1x, R.drawable.stat_sys_signal_3_fully_1x, R.drawable.stat_sys_signal_4_fully_1x),
    NETWORK_TYPE_IDEN(TelephonyManager.NETWORK_TYPE_IDEN, R.drawable.stat_sys_signal_0_fully_e, R.drawable.stat_sys_signal_1_fully_e, R.drawable.stat_sys_signal_2_fully_e, R.drawable.stat_sys_signal_3_fully_e, R.drawable.stat_sys_signal_4_fully_e),
    NETWORK_TYPE_UMTS(TelephonyManager.NETWORK_TYPE_UMTS, R.drawable.stat_sys_signal_0_fully_3g, R.drawable.stat_sys_signal_1_fully_3g, R.drawable.stat_sys_signal_2_fully_3g, R.drawable.stat_sys_signal_3_fully_3g, R.drawable.stat_sys_signal_4_fully_3g),
    NETWORK_TYPE_EVDO_0(TelephonyManager.NETWORK_TYPE_EVDO_0, R.drawable.stat_sys_signal_0_fully_3g, R.drawable.stat_sys_signal_1_fully_3g, R.drawable.stat_sys_signal_2_fully_3g, R.drawable.stat_sys_signal_3_fully_3g, R.drawable.stat_sys_signal_4_fully_3g),
    NETWORK_TYPE_EVDO_A(TelephonyManager.NETWORK_TYPE_EVDO_A, R.drawable.stat_sys_signal_0_fully_3g, R.drawable.stat_sys_signal_1_fully_3g, R.drawable.stat_sys_signal_2_fully_3g, R.drawable.stat_sys_signal_3_fully_3g, R.drawable.stat_sys_signal_4_fully_3g),
    NETWORK_TYPE_HSDPA(TelephonyManager.NETWORK_TYPE_HSDPA, R.drawable.stat_sys_signal_0_fully_h, R.drawable.stat_sys_signal_1_fully_h, R.drawable.stat_sys_signal_2_fully_h, R.drawable.stat_sys_signal_3_fully_h, R.drawable.stat_sys_signal_4_fully_h),
    NETWORK_TYPE_HSUPA(TelephonyManager.NETWORK_TYPE_HSUPA, R.drawable.stat_sys_signal_0_fully_h, R.drawable.stat_sys_signal_1_fully_h, R.drawable.stat_sys_signal_2_fully_h, R.drawable.stat_sys_signal_3_fully_h, R.drawable.stat_sys_signal_4_fully_h),
    NETWORK_TYPE_HSPA(TelephonyManager.NETWORK_TYPE_HSPA, R.drawable.stat_sys_signal_0_fully_h, R.drawable.stat_sys_signal_1_fully_h, R.drawable.stat_sys_signal_2_fully_h, R.drawable.stat_sys_signal_3_fully_h, R.drawable.stat_sys_signal_4_fully_h),
    NETWORK_TYPE_EVDO_B(TelephonyManager.NETWORK_TYPE_EVDO_B, R.drawable.stat_sys_signal_0_fully_3g, R.drawable.stat_sys_signal_1_fully_3g, R.drawable.stat_sys_signal_2_fully_3g, R.drawable.stat_sys_signal_3_fully_3g, R.drawable.stat_sys_signal_4_fully_3g),
    NETWORK_TYPE_EVDO_EHRPD(TelephonyManager.NETWORK_TYPE_EHRPD, R.drawable.stat_sys_signal_0_fully_3g, R.drawable.stat_sys_signal_1_fully_3g, R.drawable.stat_sys_signal_2_fully_3g, R.drawable.stat_sys_signal_3_fully_3g, R.drawable.stat_sys_signal_4_fully_3g),
    NETWORK_TYPE_HSPAP(TelephonyManager.NETWORK_TYPE_HSPAP, R.drawable.stat_sys_signal_0_fully_hp, R.drawable.stat_sys_signal_1_fully_hp, R.drawable.stat_sys_signal_2_fully_hp, R.drawable.stat_sys_signal_3_fully_hp, R.drawable.stat_sys_signal_4_fully_hp),
    NETWORK_TYPE_LTE(TelephonyManager.NETWORK_TYPE_LTE, R.drawable.stat_sys_signal_0_fully_lte, R.drawable.stat_sys_signal_1_fully_lte, R.drawable.stat_sys_signal_2_fully_lte, R.drawable.stat_sys_signal_3_fully_lte, R.drawable.stat_sys_signal_4_fully_lte),
    /**
     * Returned by fromCode for any code not listed above, and uses the drawables that carry no
     * type suffix.
     */
    NETWORK_TYPE_UNKNOWN(TelephonyManager.NETWORK_TYPE_UNKNOWN, R.drawable.stat_sys_signal_0_fully, R.drawable.stat_sys_signal_1_fully, R.drawable.stat_sys_signal_2_fully, R.drawable.stat_sys_signal_3_fully, R.drawable.stat_sys_signal_4_fully);

    /**
     * Codes must stay unique across constants; if two shared one, fromCode would always return the
     * one declared first.
     */
    final int typeCode;
    /**
     * Each signalIconN field holds the drawable resource id shown for signal level N.
     */
    final int signalIcon0;
    final int signalIcon1;
    final int signalIcon2;
    final int signalIcon3;
    final int signalIcon4;

    NetworkType(int typeCode, int signalIcon0, int signalIcon1, int signalIcon2, int signalIcon3, int signalIcon4) {
        this.typeCode = typeCode;
        this.signalIcon0 = signalIcon0;
        this.signalIcon1 = signalIcon1;
        this.signalIcon2 = signalIcon2;
        this.signalIcon3 = signalIcon3;
        this.signalIcon4 = signalIcon4;
    }

    /**
     * Goes through fromCode with this constant's own code, which returns this constant again
     * because codes are unique.
     */
    public int getSignalIcon(final int signalLevel, final boolean normalized) {
        return getSignalIcon(typeCode, signalLevel, normalized);
    }

    /**
     * Returns a drawable id, or 0 when the level matches no branch. Example: UMTS with raw ASU 8
     * and normalized false gives toSignalLevel(8) = 3 and so stat_sys_signal_3_fully_3g; LTE with
     * 8 skips conversion, and 8 matches no branch, so 0 comes back.
     */
    public static int getSignalIcon(final int typeCode, final int signalLevel, final boolean normalized) {
        int connectionIcon = 0;
        final NetworkType networkType = NetworkType.fromCode(typeCode);

        int level = signalLevel;
        // LTE readings are taken as levels already, so they skip the ASU conversion even when
        // normalized is false.
        if (networkType != NETWORK_TYPE_LTE && !normalized) {
            level = toSignalLevel(level);
        }

        // Also reached when toSignalLevel sees an ASU of 0, above 31, or negative.
        if (level == 99) {
            // 99 marks an unknown or invalid signal level
            connectionIcon = R.drawable.ic_connected;
        } else if (level == 0) {
            connectionIcon = networkType.getSignalIcon0();
        } else if (level == 1) {
            connectionIcon = networkType.getSignalIcon1();
        } else if (level == 2) {
            connectionIcon = networkType.getSignalIcon2();
        } else if (level == 3) {
            connectionIcon = networkType.getSignalIcon3();
        } else if (level == 4) {
            connectionIcon = networkType.getSignalIcon4();
        }

        return connectionIcon;
    }

    /**
     * Buckets an ASU value: 12 to 31 gives 4, 7 to 11 gives 3, 5 to 6 gives 2, 3 to 4 gives 1, 1
     * to 2 gives 0, and 0 or above 31 gives 99. Negative values fall through every branch and keep
     * the initial 99. For example, ASU 6 gives level 2.
     */
    public static int toSignalLevel(final int asu) {
        int level = 99;

        if (asu > 31 || asu == 0) {
            level = 99;
        } else if (asu >= 12) {
            level = 4;
        } else if (asu >= 7) {
            level = 3;
        } else if (asu >= 5) {
            level = 2;
        } else if (asu >= 3) {
            level = 1;
        } else if (asu >= 1) {
            level = 0;
        }

        return level;
    }

    /**
     * Linear scan over values() that stops at the first match; an unmatched code returns
     * NETWORK_TYPE_UNKNOWN instead of null, so getSignalIcon never dereferences null.
     */
    public static NetworkType fromCode(final int code) {
        NetworkType result = NetworkType.NETWORK_TYPE_UNKNOWN;
        final NetworkType[] networkTypes = NetworkType.values();
        for (final NetworkType networkType : networkTypes) {
            if (networkType.getTypeCode() == code) {
                result = networkType;
                break;
            }
        }

        return result;
    }

    /**
     * The value fromCode compares against; the icon getters below feed getSignalIcon's level
     * dispatch.
     */
    public final int getTypeCode() {
        return typeCode;
    }

    public int getSignalIcon0() {
        return signalIcon0;
    }

    public int getSignalIcon1() {
        return signalIcon1;
    }

    public int getSignalIcon2() {
        return signalIcon2;
    }

    public int getSignalIcon3() {
        return signalIcon3;
    }

    public int getSignalIcon4() {
        return signalIcon4;
    }
}

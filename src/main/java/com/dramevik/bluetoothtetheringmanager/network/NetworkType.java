package com.dramevik.bluetoothtetheringmanager.network;

import com.dramevik.bluetoothtetheringmanager.R;

public enum NetworkType {

    NETWORK_TYPE_GPRS(1, R.drawable.stat_sys_signal_0_fully_g, R.drawable.stat_sys_signal_1_fully_g, R.drawable.stat_sys_signal_2_fully_g, R.drawable.stat_sys_signal_3_fully_g, R.drawable.stat_sys_signal_4_fully_g),
    NETWORK_TYPE_EDGE(2, R.drawable.stat_sys_signal_0_fully_e, R.drawable.stat_sys_signal_1_fully_e, R.drawable.stat_sys_signal_2_fully_e, R.drawable.stat_sys_signal_3_fully_e, R.drawable.stat_sys_signal_4_fully_e),
    NETWORK_TYPE_CDMA(4, R.drawable.stat_sys_signal_0_fully_e, R.drawable.stat_sys_signal_1_fully_e, R.drawable.stat_sys_signal_2_fully_e, R.drawable.stat_sys_signal_3_fully_e, R.drawable.stat_sys_signal_4_fully_e),
    NETWORK_TYPE_1xRTT(7, R.drawable.stat_sys_signal_0_fully_1x, R.drawable.stat_sys_signal_1_fully_1x, R.drawable.stat_sys_signal_2_fully_1x, R.drawable.stat_sys_signal_3_fully_1x, R.drawable.stat_sys_signal_4_fully_1x),
    NETWORK_TYPE_IDEN(11, R.drawable.stat_sys_signal_0_fully_e, R.drawable.stat_sys_signal_1_fully_e, R.drawable.stat_sys_signal_2_fully_e, R.drawable.stat_sys_signal_3_fully_e, R.drawable.stat_sys_signal_4_fully_e),
    NETWORK_TYPE_UMTS(3, R.drawable.stat_sys_signal_0_fully_3g, R.drawable.stat_sys_signal_1_fully_3g, R.drawable.stat_sys_signal_2_fully_3g, R.drawable.stat_sys_signal_3_fully_3g, R.drawable.stat_sys_signal_4_fully_3g),
    NETWORK_TYPE_EVDO_0(5, R.drawable.stat_sys_signal_0_fully_3g, R.drawable.stat_sys_signal_1_fully_3g, R.drawable.stat_sys_signal_2_fully_3g, R.drawable.stat_sys_signal_3_fully_3g, R.drawable.stat_sys_signal_4_fully_3g),
    NETWORK_TYPE_EVDO_A(6, R.drawable.stat_sys_signal_0_fully_3g, R.drawable.stat_sys_signal_1_fully_3g, R.drawable.stat_sys_signal_2_fully_3g, R.drawable.stat_sys_signal_3_fully_3g, R.drawable.stat_sys_signal_4_fully_3g),
    NETWORK_TYPE_HSDPA(8, R.drawable.stat_sys_signal_0_fully_h, R.drawable.stat_sys_signal_1_fully_h, R.drawable.stat_sys_signal_2_fully_h, R.drawable.stat_sys_signal_3_fully_h, R.drawable.stat_sys_signal_4_fully_h),
    NETWORK_TYPE_HSUPA(9, R.drawable.stat_sys_signal_0_fully_h, R.drawable.stat_sys_signal_1_fully_h, R.drawable.stat_sys_signal_2_fully_h, R.drawable.stat_sys_signal_3_fully_h, R.drawable.stat_sys_signal_4_fully_h),
    NETWORK_TYPE_HSPA(10, R.drawable.stat_sys_signal_0_fully_h, R.drawable.stat_sys_signal_1_fully_h, R.drawable.stat_sys_signal_2_fully_h, R.drawable.stat_sys_signal_3_fully_h, R.drawable.stat_sys_signal_4_fully_h),
    NETWORK_TYPE_EVDO_B(12, R.drawable.stat_sys_signal_0_fully_3g, R.drawable.stat_sys_signal_1_fully_3g, R.drawable.stat_sys_signal_2_fully_3g, R.drawable.stat_sys_signal_3_fully_3g, R.drawable.stat_sys_signal_4_fully_3g),
    NETWORK_TYPE_EVDO_EHRPD(14, R.drawable.stat_sys_signal_0_fully_3g, R.drawable.stat_sys_signal_1_fully_3g, R.drawable.stat_sys_signal_2_fully_3g, R.drawable.stat_sys_signal_3_fully_3g, R.drawable.stat_sys_signal_4_fully_3g),
    NETWORK_TYPE_HSPAP(15, R.drawable.stat_sys_signal_0_fully_hp, R.drawable.stat_sys_signal_1_fully_hp, R.drawable.stat_sys_signal_2_fully_hp, R.drawable.stat_sys_signal_3_fully_hp, R.drawable.stat_sys_signal_4_fully_hp),
    NETWORK_TYPE_LTE(13, R.drawable.stat_sys_signal_0_fully_lte, R.drawable.stat_sys_signal_1_fully_lte, R.drawable.stat_sys_signal_2_fully_lte, R.drawable.stat_sys_signal_3_fully_lte, R.drawable.stat_sys_signal_4_fully_lte),
    NETWORK_TYPE_UNKNOWN(0, R.drawable.stat_sys_signal_0_fully, R.drawable.stat_sys_signal_1_fully, R.drawable.stat_sys_signal_2_fully, R.drawable.stat_sys_signal_3_fully, R.drawable.stat_sys_signal_4_fully);

    final int typeCode;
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

    public int getSignalIcon(final int signalLevel, final boolean asu) {
        return getSignalIcon(typeCode, signalLevel, asu);
    }

    public static int getSignalIcon(final int typeCode, final int signalLevel, final boolean asu) {
        int connectionIcon = 0;
        final NetworkType networkType = NetworkType.fromCode(typeCode);

        int level = signalLevel;
        if (networkType != NETWORK_TYPE_LTE && !asu) {
            level = toSignalLevel(level);
        }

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

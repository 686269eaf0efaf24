// Stand-in for the ad SDK's internal message method constants (obfuscated ael): plain, sends nothing.
package com.google.android.gms.internal;

public final class ael {
    public static final int a = 1;
    public static final int b = 2;
    public static final int c = 3;
    public static final int d = 4;
    public static final int e = 5;
    public static final int f = 6;
    public static final int g = 7;
    public static final int h = 8;

    private ael() {
    }

    public static int[] a() {
        return new int[] {a, b, c, d, e, f, g, h};
    }
}

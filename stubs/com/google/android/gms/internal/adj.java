// Stand-in for the ad SDK's internal byte string (obfuscated adj): plain, sends nothing.
package com.google.android.gms.internal;

public final class adj {

    public static final adj a = new adj(new byte[0]);

    private final byte[] bytes;

    private adj(byte[] bytes) {
        this.bytes = bytes;
    }

    // Whether the string is empty
    public boolean b() {
        return bytes.length == 0;
    }
}

// Stand-in for the ad SDK's internal coded output stream (obfuscated adw): plain, sends nothing.
package com.google.android.gms.internal;

import java.io.IOException;

public abstract class adw {

    public abstract void a(int field, aed<?, ?> value) throws b_2;

    public abstract void a(int field, adj value) throws b_2;

    public abstract void c(int field, int value) throws b_2;

    public static int b(int field, aed<?, ?> value) {
        throw new UnsupportedOperationException("stand-in");
    }

    public static int b(int field, adj value) {
        throw new UnsupportedOperationException("stand-in");
    }

    public static int e(int field, int value) {
        throw new UnsupportedOperationException("stand-in");
    }

    // Out of space while writing
    public static class b_2 extends IOException {
    }
}

package com.google.android.gms.internal;

import java.lang.reflect.InvocationTargetException;

/**
 * Collector that reads a long value through reflection.
 */
public final class yo extends acm {

    private long d;

    public yo(
            wm source, String obfuscatedClass, String obfuscatedMethod, nn ColectorConfig, int dataSize, int weight) {
        super(source, obfuscatedClass, obfuscatedMethod, ColectorConfig, dataSize, 12);
        d = -1;
    }

    @Override
    protected final void a() throws IllegalAccessException, InvocationTargetException {
        // reset the value, then store the result of the reflected static method
        b.f = -1L;
        b.f = (long) c.invoke(null, a.a());
    }
}

// Stand-in for the ad SDK's internal reflective signal collector base (obfuscated acm): plain,
// sends nothing. Only the members the vendored collector yo uses; it looks nothing up.
package com.google.android.gms.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class acm {

    protected final wm a;
    protected final nn b;
    protected Method c;

    public acm(wm source, String obfuscatedClass, String obfuscatedMethod, nn config, int dataSize, int weight) {
        this.a = source;
        this.b = config;
    }

    protected abstract void a() throws IllegalAccessException, InvocationTargetException;
}

// Stand-in for the ad SDK's internal default message parser (obfuscated aef): plain, sends nothing.
package com.google.android.gms.internal;

public class aef<T extends aed<T, ?>> implements afd<T> {

    private final T defaultInstance;

    public aef(T defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}

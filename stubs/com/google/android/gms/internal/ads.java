// Stand-in for the ad SDK's internal coded input stream (obfuscated ads): plain, sends nothing.
package com.google.android.gms.internal;

import java.io.IOException;

public abstract class ads {

    public abstract int a() throws IOException;

    public abstract int g() throws IOException;

    public abstract adj f() throws IOException;

    public abstract <T extends aed<T, ?>> T a(T defaultInstance, adz registry) throws IOException;
}

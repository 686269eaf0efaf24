// Stand-in for the ad SDK's internal collected-signal record (obfuscated nn): plain, sends nothing.
package com.google.android.gms.internal;

public class nn {

    public long f;
}

// Stand-in for the ad SDK's internal signal source (obfuscated wm): plain, sends nothing.
package com.google.android.gms.internal;

public abstract class wm {

    public abstract Object a();
}

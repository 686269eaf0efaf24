// Stand-in for the ad SDK's internal message merge visitor (obfuscated aem): plain, sends nothing.
package com.google.android.gms.internal;

public interface aem {

    <T extends aed<?, ?>> T a(T mine, T other);

    int a(boolean mineHasValue, int mine, boolean otherHasValue, int other);

    adj a(boolean mineHasValue, adj mine, boolean otherHasValue, adj other);
}

/*
 * Stand-in for the ad SDK's banner size (com.google.android.gms.ads.AdSize): plain, sends nothing.
 * Only the constant the app uses, the smart banner.
 */
package com.google.android.gms.ads;

public final class AdSize {

    // Smart banner: full width, height chosen by the device
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}

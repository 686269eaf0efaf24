/*
 * Stand-in for the ad SDK's ad listener (com.google.android.gms.ads.AdListener): plain, sends
 * nothing. Only the callbacks the app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}

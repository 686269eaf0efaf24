/*
 * Stand-in for the ad SDK's entry point (com.google.android.gms.ads.MobileAds): plain, sends
 * nothing; it starts nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}

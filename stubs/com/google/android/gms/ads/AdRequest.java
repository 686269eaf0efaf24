/*
 * Stand-in for the ad SDK's ad request (com.google.android.gms.ads.AdRequest): plain, sends
 * nothing; it carries no targeting.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

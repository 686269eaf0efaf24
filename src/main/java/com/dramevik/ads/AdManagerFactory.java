/*
 * Creates the AdBannerManager subclass registered through AdsInitializer, by its (Activity)
 * constructor (kept with @Keep in the subclass).
 */
package com.dramevik.ads;

import android.app.Activity;

public class AdManagerFactory {

    public static AdBannerManager create(Activity activity) {
        try {
            return AdsInitializer.getManagerClass().getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create the ad manager registered in AdsInitializer", e);
        }
    }
}

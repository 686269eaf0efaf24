/*
 * Registers the AdBannerManager subclass that AdManagerFactory creates for every BaseAdActivity;
 * the application calls initialize once at start.
 */
package com.dramevik.ads;

public class AdsInitializer {

    private static Class<? extends AdBannerManager> managerClass;

    public static void initialize(Class<? extends AdBannerManager> managerClass) {
        AdsInitializer.managerClass = managerClass;
    }

    static Class<? extends AdBannerManager> getManagerClass() {
        return managerClass;
    }
}

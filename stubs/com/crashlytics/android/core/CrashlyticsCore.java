/*
 * Stand-in for the Crashlytics core kit: plain, it holds no settings and sends nothing.
 */
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public static class Builder {

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}

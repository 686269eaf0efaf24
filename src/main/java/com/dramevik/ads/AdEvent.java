/*
 * Ad event kinds, each carrying a fixed label returned by getLabel.
 */
package com.dramevik.ads;

public enum AdEvent {
    CLICK("Click"),
    SPLASH_SCREEN("Splash");

    private final String label;

    private AdEvent(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

/*
 * Accepts an ad event and reports whether it was handled.
 */
package com.dramevik.ads;

public interface AdEventHandler {

    boolean handleAdEvent(AdEvent adEvent);
}

/*
 * Contract for one ad banner: init, stub binding, test-mode and visibility switches, event
 * handling, the ad request, and activity lifecycle calls.
 */
package com.dramevik.ads;

import android.view.ViewStub;

public interface AdBanner {

    void init();

    void attachToStub(ViewStub stub);

    void setTestMode(boolean testMode);

    boolean handleAdEvent(AdEvent adEvent);

    void start();

    void setVisible(boolean visible);

    void resume();

    void pause();

    void stop();

    void prepareRequest();
}

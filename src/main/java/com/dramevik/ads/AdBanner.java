/*
 * Contract for one ad banner: init, stub binding, enable and visibility switches, event handling,
 * and activity lifecycle calls.
 */
package com.dramevik.ads;

import android.view.ViewStub;

public interface AdBanner {

    void init();

    void attachToStub(ViewStub stub);

    void setEnabled(boolean enabled);

    boolean handleAdEvent(AdEvent adEvent);

    void start();

    void setVisible(boolean visible);

    void resume();

    void pause();

    void stop();

    void destroy();
}

/*
 * Keeps at most one AdBanner per AdNetwork and passes the host activity's lifecycle calls on to
 * every registered banner. A subclass fills the map in setUp, which create runs before calling
 * init on each banner, so a banner registered later is never initialised by create. Per-network
 * calls look the banner up and do nothing for a network with no banner. An event passes through
 * beforeEvent, then the manager's own handleAdEvent gate, then the banner, then afterEvent.
 */
package com.dramevik.ads;

import android.app.Activity;
import android.view.ViewStub;

import java.util.EnumMap;
import java.util.Map;

public abstract class AdBannerManager {

    /**
     * EnumMap iterates keys in AdNetwork declaration order, so every loop visits APPODEAL before
     * ADMOB; registering the same network twice replaces the earlier banner.
     */
    private final EnumMap<AdNetwork, AdBanner> banners =
            new EnumMap<AdNetwork, AdBanner>(AdNetwork.class);

    protected final Activity activity;

    public AdBannerManager(Activity activity) {
        this.activity = activity;
    }

    /*
    * Decides whether an event may be passed on to a banner; the default lets none through.
    * */
    protected boolean handleAdEvent(AdEvent adEvent){
        return false;
    }

    protected void afterEvent(AdEvent adEvent) {
    }

    /**
     * savedStateExists is accepted but never read by this method.
     */
    public void create(boolean savedStateExists) {
        setUp();
        for (Map.Entry<AdNetwork, AdBanner> entry : banners.entrySet()) {
            entry.getValue().init();
        }
    }

    public void start() {
        for (Map.Entry<AdNetwork, AdBanner> entry : banners.entrySet()) {
            entry.getValue().start();
        }
    }

    public void resume() {
        for (Map.Entry<AdNetwork, AdBanner> entry : banners.entrySet()) {
            entry.getValue().resume();
        }
    }

    public void pause() {
        for (Map.Entry<AdNetwork, AdBanner> entry : banners.entrySet()) {
            entry.getValue().pause();
        }
    }

    public void stop() {
        for (Map.Entry<AdNetwork, AdBanner> entry : banners.entrySet()) {
            entry.getValue().stop();
        }
    }

    public void destroy() {
    }

    public void prepareBannerRequest(AdNetwork adNetwork) {
        AdBanner banner = banners.get(adNetwork);
        if (banner != null) {
            banner.prepareRequest();
        }
    }

    protected abstract void setUp();

    /**
     * Returns true only when a banner exists and both the manager gate and the banner accept the
     * event; because of the && the banner is asked only after the gate says yes. beforeEvent runs
     * whenever a banner exists, even if the event is then refused, while afterEvent runs only on
     * success. With the default gate this always returns false.
     */
    public boolean dispatchEvent(AdNetwork network, AdEvent adEvent) {
        AdBanner adBanner = banners.get(network);
        if (adBanner != null) {
            beforeEvent(adEvent);
            if (handleAdEvent(adEvent) && adBanner.handleAdEvent(adEvent)) {
                afterEvent(adEvent);
                return true;
            }
        }
        return false;
    }

    protected void beforeEvent(AdEvent adEvent) {
    }

    public void bindStub(AdNetwork network, ViewStub viewStub) {
        AdBanner adBanner = banners.get(network);
        if (adBanner != null) {
            adBanner.attachToStub(viewStub);
        }
    }

    public void registerBanner(AdNetwork network, AdBanner adBanner) {
        banners.put(network, adBanner);
    }

    public void setNetworkTestMode(AdNetwork network, boolean testMode) {
        AdBanner adBanner = banners.get(network);
        if (adBanner != null) {
            adBanner.setTestMode(testMode);
        }
    }

    public void setNetworkVisible(AdNetwork network, boolean visible) {
        AdBanner adBanner = banners.get(network);
        if (adBanner != null) {
            adBanner.setVisible(visible);
        }
    }
}

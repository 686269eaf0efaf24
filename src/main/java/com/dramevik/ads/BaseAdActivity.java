/*
 * Base activity that obtains an AdBannerManager from AdManagerFactory in onCreate and forwards
 * each lifecycle callback to it after the superclass call. When banners are enabled,
 * setContentView wraps the caller's layout in a shared ads layout and binds that layout's stub to
 * the ADMOB banner. bannerEnabled is read at that moment, so setBannerEnabled(false) must come
 * before setContentView to get the plain layout.
 */
package com.dramevik.ads;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

public abstract class BaseAdActivity extends android.support.v7.app.AppCompatActivity implements AdEventHandler {

    private AdBannerManager adManager;
    private boolean bannerEnabled = true;
    private boolean clickOnCreate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The manager must exist before any setContentView call, since the wrapped branch calls
        // bindStub on it.
        adManager = AdManagerFactory.create(this);

        adManager.create(savedInstanceState != null);

        adManager.prepareBannerRequest(AdNetwork.ADMOB);

        // Runs only on a fresh start, not when the activity is recreated from saved state.
        if (savedInstanceState == null && clickOnCreate) {
            handleAdEvent(AdEvent.CLICK);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        adManager.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        adManager.start();
    }

    @Override
    protected void onStop() {
        super.onStop();

        adManager.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        adManager.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        adManager.destroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        if (bannerEnabled) {

            // Inflated with no parent; the caller's layout is then attached inside
            // main_content_frame, and the whole tree becomes the content view.
            View rootView = getLayoutInflater().inflate(AppResources.LayoutIds.activity_base_ads, null);
            ViewGroup parentView = (ViewGroup) rootView.findViewById(AppResources.ViewIds.main_content_frame);
            getLayoutInflater().inflate(layoutResID, parentView, true);

            super.setContentView(rootView);

            // findViewById finds the stub only after super.setContentView has installed the root
            // view.
            ViewStub viewStub = (ViewStub) findViewById(AppResources.ViewIds.adsBannerView);
            adManager.bindStub(AdNetwork.ADMOB, viewStub);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public boolean handleAdEvent(AdEvent adEvent) {
        return adManager.dispatchEvent(AdNetwork.ADMOB, adEvent);
    }

    public void setBannerEnabled(boolean enabled) {
        this.bannerEnabled = enabled;
    }
}

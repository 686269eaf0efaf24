/*
 * Shows AdMob banner and interstitial ads for one activity through the AdBanner interface,
 * initializing MobileAds with the app id at construction. init() builds and loads the
 * interstitial, which reloads itself after each close, and handleAdEvent shows it only once
 * loaded. attachToStub inflates the banner layout and adds an AdView loaded with the request from
 * prepareRequest. Audio is muted while an interstitial is open. The lifecycle and visibility
 * methods do nothing.
 */
package com.dramevik.ads2

import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.dramevik.ads.AdBanner
import com.dramevik.ads.AdEvent
import com.dramevik.audio.AudioMuter

class AdMobManager(private val activity: Activity, appId: String, private val bannerAdUnitId: String, private val interstitialAdUnitId: String) :
    AdBanner {

    /**
     * Read only when an ad view or interstitial is created, so it must be set before init() and
     * attachToStub to take effect.
     */
    private var testMode = false
    private var adRequest: AdRequest? = null
    /**
     * Assigned in loadInterstitial, so it is unset until init() runs, and reading a lateinit
     * property before that throws.
     */
    lateinit var interstitialAd: InterstitialAd


    init {
        MobileAds.initialize(activity, appId)
    }

    override fun init() {
        loadInterstitial()
    }

    override fun start() {
    }

    override fun resume() {
    }

    override fun pause() {
    }

    override fun stop() {
    }

    override fun prepareRequest() {
        adRequest = AdRequest.Builder().build()
    }

    /**
     * The event itself is ignored: any event shows a loaded interstitial and returns true,
     * otherwise it returns false and nothing is queued.
     */
    override fun handleAdEvent(event: AdEvent?): Boolean {
        var displayed = false
        if (interstitialAd.isLoaded) {
            interstitialAd.show()
            displayed = true
        }
        return displayed
    }

    override fun attachToStub(stub: ViewStub?) {
        stub!!.layoutResource = SupportResources.SupportLayoutIds.layout_admob_banner
        // The listener is set before inflate() so it fires for this inflation and receives the new
        // container.
        stub.setOnInflateListener(object : ViewStub.OnInflateListener {
            override fun onInflate(stub: ViewStub?, view: View?) {
                val container = view as ViewGroup
                addBannerView(container)
            }
        })
        stub.inflate()
    }

    fun loadInterstitial() {
        val context = activity.applicationContext
        interstitialAd = InterstitialAd(activity)
        interstitialAd.adUnitId =  if (testMode) "ca-app-pub-3940256099942544/1033173712" else interstitialAdUnitId
        interstitialAd.adListener = object : AdListener() {
            // Handler() binds to the calling thread's looper, so loadInterstitial must run on a
            // thread that has one.
            private val handler = Handler()

            override fun onAdClosed() {
                // Starts loading the next ad at once, so a later handleAdEvent can show it.
                interstitialAd.loadAd(AdRequest.Builder().build())
                // Drops the pending 15-second unmute, since closing unmutes right away.
                handler.removeCallbacksAndMessages(null)
                AudioMuter.unmute(context)
            }

            override fun onAdOpened() {
                AudioMuter.mute(context)
                // Clears any earlier timer so only the latest open schedules an unmute.
                handler.removeCallbacksAndMessages(null)
                // Restore audio after 15 seconds even if the ad is never reported as closed
                handler.postDelayed(object: Runnable {
                    override fun run() {
                        AudioMuter.unmute(context)
                    }
                }, 15000)
            }
        }
        interstitialAd.loadAd(AdRequest.Builder().build())
    }

    fun addBannerView(container: ViewGroup) {
        val adView = AdView(activity)
        adView.adUnitId = if (testMode) "ca-app-pub-3940256099942544/6300978111" else bannerAdUnitId
        adView.adSize = AdSize.SMART_BANNER
        container.addView(adView)
        // adRequest is built by prepareRequest, so call that before attachToStub.
        adView.loadAd(adRequest)
    }

    override fun setTestMode(testMode: Boolean) {
        this.testMode = testMode
    }

    override fun setVisible(visible: Boolean) {
    }
}

/*
 * Decides whether an interstitial ad may show for a given event, using timestamps and a click
 * counter stored in app preferences. beforeEvent counts each CLICK event, and handleAdEvent
 * compares that count with a random threshold of 5 to 7, which is multiplied by four once an ad
 * has already shown that day. Splash-screen events instead use a random chance plus a ten-minute
 * gap since the last splash show. afterEvent resets the counter, stores the show time and, for
 * CLICK, draws a new threshold.
 */
package com.dramevik.bluetoothtetheringmanager.ads;

import android.app.Activity;
import android.support.annotation.Keep;

import com.dramevik.ads.AdBannerManager;
import com.dramevik.ads.AdNetwork;
import com.dramevik.ads.AdEvent;
import com.dramevik.ads2.AdMobManager;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class BtmAdsManager extends AdBannerManager {

    /**
     * Minimum gap between two splash shows, in milliseconds (600000).
     */
    private static final long showInterval = TimeUnit.MINUTES.toMillis(10);
    private final Random random = new Random();

    /**
     * Number of counted clicks that must be exceeded before a click-triggered ad shows. It is
     * redrawn after each CLICK show.
     */
    private int clickThreshold;

    @Keep
    public BtmAdsManager(Activity activity) {
        super(activity);

        if (clickThreshold == 0) {
            // nextInt(3) returns 0, 1 or 2, so the threshold starts at 5, 6 or 7.
            clickThreshold = random.nextInt(3) + 5;
        }
    }

    @Override
    protected boolean handleAdEvent(AdEvent event) {
        boolean showNow = true;

        switch (event) {
            case SPLASH_SCREEN:
                Long lastSplashShow = AppPreferences.getLong(PreferenceKey.INTERSTITIAL_SPLASH_LAST_SHOW_DATE);
                boolean showedToday = isSameDay(lastSplashShow);
                // If the splash ad was not shown today, the chance is 1 in 6. If it was,
                // nextInt(2) makes it 1 in 2.
                showNow = random.nextInt(showedToday ? 2 : 6) == 1;

                if (showNow) {
                    // Even a winning draw is vetoed within ten minutes of the last splash show:
                    // last show at 12:00 and now 12:05 gives false.
                    showNow = System.currentTimeMillis() > (lastSplashShow + showInterval);
                }

                break;
            default:
                Long lastShow = AppPreferences.getLong(PreferenceKey.INTERSTITIAL_LAST_SHOW_DATE);

                if (!isSameDay(lastShow)) {
                    // With threshold 6, the first ad of the day needs a stored count of at least
                    // 7.
                    showNow = AppPreferences.getLong(PreferenceKey.INTERSTITIAL_CANDIDATE_CLICK_COUNT) > clickThreshold;
                } else {
                    // After a show today, the same threshold 6 needs a count above 24.
                    showNow = AppPreferences.getLong(PreferenceKey.INTERSTITIAL_CANDIDATE_CLICK_COUNT) > clickThreshold * 4;
                }

                break;
        }

        return showNow;
    }

    /**
     * Compares day-of-year and year in the default time zone, so 23:59 and 00:01 count as
     * different days.
     */
    private boolean isSameDay(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar triggerCal = Calendar.getInstance();
        triggerCal.setTimeInMillis(millis);

        return now.get(Calendar.DAY_OF_YEAR) == triggerCal.get(Calendar.DAY_OF_YEAR) &&
                now.get(Calendar.YEAR) == triggerCal.get(Calendar.YEAR);
    }

    @Override
    protected void afterEvent(AdEvent event) {
        // The candidate click count restarts from zero after any event.
        AppPreferences.setLong(PreferenceKey.INTERSTITIAL_CANDIDATE_CLICK_COUNT, 0L);

        switch (event) {
            case CLICK:
                AppPreferences.setLong(PreferenceKey.INTERSTITIAL_LAST_SHOW_DATE, System.currentTimeMillis());
                clickThreshold = random.nextInt(3) + 5;
                break;
            default:
                // Every non-CLICK event, splash included, updates the splash timestamp read by the
                // SPLASH_SCREEN branch.
                AppPreferences.setLong(PreferenceKey.INTERSTITIAL_SPLASH_LAST_SHOW_DATE, System.currentTimeMillis());
        }
    }

    @Override
    protected void beforeEvent(AdEvent event) {
        switch (event) {
            case CLICK:
                AppPreferences.incrementLong(PreferenceKey.INTERSTITIAL_CANDIDATE_CLICK_COUNT);
                break;
        }
    }

    @Override
    protected void setUp() {
        // Registers an AdMob manager built with an app ID and two ad unit IDs, then passes false
        // to its visibility and test-mode settings.
        registerBanner(AdNetwork.ADMOB,
                new AdMobManager(
                        activity,
                        "YOUR_ADMOB_APP_ID",
                        "YOUR_AD_UNIT_ID_1",
                        "YOUR_AD_UNIT_ID_2"));

        setNetworkVisible(AdNetwork.ADMOB, false);
        setNetworkTestMode(AdNetwork.ADMOB, false);
    }
}

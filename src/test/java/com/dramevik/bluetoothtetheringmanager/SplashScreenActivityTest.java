/*
 * Runs SplashScreenActivity on Robolectric's paused main looper, advancing fake time. It reads the
 * last-show preference and the AdShowEvent entries logged under the Answers tag to see whether an
 * interstitial was shown.
 */
package com.dramevik.bluetoothtetheringmanager;

import android.os.Looper;
import android.os.SystemClock;

import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private static int adShowEvents() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            if (item.msg.startsWith("AdShowEvent")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void finishesAfterItsDelayWithoutAdSoonAfterTheLastOne() {
        long lastShow = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(1);
        AppPreferences.setLong(PreferenceKey.INTERSTITIAL_SPLASH_LAST_SHOW_DATE, lastShow);

        long created = SystemClock.uptimeMillis();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Steps of 50 ms, at most 40 of them (2 seconds), stopping at the first step where the
        // activity is finishing.
        for (int i = 0; i < 40 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertTrue(splash.isFinishing());
        // Uptime moves with idleFor, so at least 1200 ms of simulated time passed before the
        // splash finished on its own.
        assertTrue(SystemClock.uptimeMillis() - created >= 1200);
        // One minute since the last show falls inside the ten-minute gap, so the date stays and no
        // ad event is logged.
        assertEquals(lastShow, (long) AppPreferences.getLong(PreferenceKey.INTERSTITIAL_SPLASH_LAST_SHOW_DATE));
        assertEquals(0, adShowEvents());
    }

    @Test
    public void showsInterstitialWhenTheRulesAllow() {
        long lastShow = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(11);
        AppPreferences.setLong(PreferenceKey.INTERSTITIAL_SPLASH_LAST_SHOW_DATE, lastShow);

        // past the 10 minute gap the rules draw at random (1 in 2 on a day with a show, else 1 in 6)
        for (int i = 0; i < 100 && adShowEvents() == 0; i++) {
            // Each try builds a new splash. Even at the lower 1 in 6 chance, all 100 tries missing
            // has probability (5/6)^100, about 1.2e-8.
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            assertTrue(splash.isFinishing());
        }

        // The loop stops at the first show, so exactly one event is logged and the stored date has
        // moved past the old one.
        assertEquals(1, adShowEvents());
        assertTrue(AppPreferences.getLong(PreferenceKey.INTERSTITIAL_SPLASH_LAST_SHOW_DATE) > lastShow);
    }
}

/*
 * Plays a short splash animation, then offers an ad and finishes itself. One Handler drives two
 * delayed runnables. At 200 ms the app name is revealed; on KitKat and above this goes through an
 * AutoTransition whose end starts the fade of the hello image. At 1200 ms the ad event is handled
 * and the activity finishes. onDestroy removes every pending callback, so neither runnable runs
 * after the activity is destroyed.
 */
package com.dramevik.bluetoothtetheringmanager;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.dramevik.ads.AdEvent;
import com.dramevik.ads.BaseAdActivity;
import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.events.AdShowEvent;
import com.dramevik.bluetoothtetheringmanager.analytics.events.Event;

public class SplashScreenActivity extends BaseAdActivity {

    private ViewGroup container;
    private View helloImage;
    private TextView appNameView;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView, so the splash runs with the banner off.
        setBannerEnabled(false);

        setContentView(R.layout.activity_splash);
        container = (ViewGroup) findViewById(R.id.splash_container);
        appNameView = (TextView) findViewById(R.id.splash_app_name);
        helloImage = findViewById(R.id.tutorial_hello_image_fill);

        // Hidden at first so that the later change to VISIBLE is the layout change the transition
        // animates.
        appNameView.setVisibility(View.GONE);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The android.transition API is only available from KitKat (API 19); older devices
                // fade the image at once, and the name appears without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Transition transition = new AutoTransition();
                    transition.setDuration(300);
                    // The overshoot lets the moving views pass their targets and settle back
                    // during the 300 ms transition.
                    transition.setInterpolator(new OvershootInterpolator());
                    transition.addListener(new Transition.TransitionListener() {
                        @Override
                        public void onTransitionStart(Transition transition) {
                        }

                        @Override
                        public void onTransitionEnd(Transition transition) {
                            fadeOut();
                        }

                        @Override
                        public void onTransitionCancel(Transition transition) {
                        }

                        @Override
                        public void onTransitionPause(Transition transition) {
                        }

                        @Override
                        public void onTransitionResume(Transition transition) {
                        }
                    });
                    // Must be called before the visibility change below so that the change is
                    // captured and animated.
                    TransitionManager.beginDelayedTransition(container, transition);
                } else {
                    fadeOut();
                }

                appNameView.setVisibility(View.VISIBLE);
            }
        }, 200);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The show event is logged only when handleAdEvent returns true; the activity
                // finishes either way.
                if (handleAdEvent(AdEvent.SPLASH_SCREEN)) {
                    Analytics.log(new AdShowEvent(AdEvent.SPLASH_SCREEN));
                }

                finish();
            }
        }, 1200);

        // Logged right away in onCreate, before either delayed runnable fires.
        Analytics.log(Event.builder("SplashScreenShowed").build());
    }

    private void fadeOut() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        // The fade waits 200 ms and lasts 200 ms. On KitKat and above it ends about
        // 200+300+200+200 = 900 ms after onCreate; on older devices it ends at about 600 ms. Both
        // are before the finish at 1200 ms.
        alphaAnimation.setStartOffset(200);
        alphaAnimation.setDuration(200);
        // Without fill-after the image would jump back to full opacity when the animation ends.
        alphaAnimation.setFillAfter(true);
        helloImage.startAnimation(alphaAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message on this handler, including both pending
        // runnables.
        handler.removeCallbacksAndMessages(null);
    }
}

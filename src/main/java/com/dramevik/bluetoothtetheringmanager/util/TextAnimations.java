/*
 * Animates a loading label by adding a growing run of dots to fixed text once per second on a
 * Handler. The animator reposts itself after each frame, so start() begins the loop and stop()
 * cancels pending posts and rewinds to no dots. Frames run on the handler's thread, which must be
 * one allowed to touch the TextView.
 */
package com.dramevik.bluetoothtetheringmanager.util;

import android.os.Handler;
import android.widget.TextView;

public class TextAnimations {

    public static DotsAnimator create(Handler handler, String text, TextView textView) {
        return new DotsAnimator(handler, text, textView);
    }

    public static class DotsAnimator implements Runnable {

        /**
         * Each state is the dot count shown on the next run, and FOUR wraps back to ZERO, giving
         * five frames: none, one, two, three and four dots.
         */
        public enum DotState {
            ZERO, ONE, TWO, THREE, FOUR
        }

        private TextView textView;
        private Handler handler;
        private String text;

        private DotState state = DotState.ZERO;

        public DotsAnimator(Handler handler, String text, TextView textView) {
            this.textView = textView;
            this.handler = handler;
            this.text = text;
        }

        @Override
        public void run() {
            String textToSet = "";
            switch(state) {
                case ZERO:
                    textToSet = "";
                    state = DotState.ONE;
                    break;
                case ONE:
                    textToSet = ".";
                    state = DotState.TWO;
                    break;
                case TWO:
                    textToSet = "..";
                    state = DotState.THREE;
                    break;
                case THREE:
                    textToSet = "...";
                    state = DotState.FOUR;
                    break;
                case FOUR:
                    textToSet =  "....";
                    state = DotState.ZERO;
                    break;
            }
            // With text "Connecting" in state TWO this shows "Connecting.." and moves to THREE.
            // The 1000 ms self-repost keeps the cycle going until stop() removes it.
            textView.setText(text + textToSet);
            handler.postDelayed(this, 1000);
        }

        /**
         * The first frame shows at once. Calling start() again before stop() queues a second
         * chain, and frames then advance twice per second.
         */
        public void start() {
            handler.post(this);
        }

        /**
         * Removes every pending post of this runnable and resets, so the next start() begins with
         * no dots.
         */
        public void stop() {
            state = DotState.ZERO;
            handler.removeCallbacks(this);
        }

    }

}

/*
 * Static helpers that mute or unmute the music stream through AudioManager.setStreamMute; each
 * call fetches the service from the given context and keeps no state.
 */
package com.dramevik.audio;

import android.content.Context;
import android.media.AudioManager;

public class AudioMuter {

    public static void unmute(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        manager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    public static void mute(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        manager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

}

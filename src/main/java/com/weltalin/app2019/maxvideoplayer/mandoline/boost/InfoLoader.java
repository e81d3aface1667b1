package com.weltalin.app2019.maxvideoplayer.mandoline.boost;

import android.content.Context;
import android.media.AudioManager;

/**
 * The info line of the booster screen: the output the sound goes to. It holds nothing that
 * changes with the boost: the screen states the boost for 2 s after each change, then this line.
 */
public class InfoLoader {

    public interface InfoCallback {
        void onInfoLoaded(String message, String additional);
    }

    public static void load(Context context, InfoCallback callback) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        callback.onInfoLoaded(null, "Output: " + (audioManager.isWiredHeadsetOn() ? "wired headset" : "speaker"));
    }
}

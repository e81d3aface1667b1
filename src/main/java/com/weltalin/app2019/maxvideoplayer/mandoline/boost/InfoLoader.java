package com.weltalin.app2019.maxvideoplayer.mandoline.boost;

import android.content.Context;
import android.media.AudioManager;

/**
 * The two info lines of the booster screen: the stored boost, and the output the sound goes to.
 */
public class InfoLoader {

    public interface InfoCallback {
        void onInfoLoaded(String message, String additional);
    }

    public static void load(Context context, InfoCallback callback) {
        int boost = context.getSharedPreferences("VATSpkPro", 0).getInt("boost", 0);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        callback.onInfoLoaded("Boost: " + (boost > 0 ? boost + "%" : "OFF"),
                "Output: " + (audioManager.isWiredHeadsetOn() ? "wired headset" : "speaker"));
    }
}

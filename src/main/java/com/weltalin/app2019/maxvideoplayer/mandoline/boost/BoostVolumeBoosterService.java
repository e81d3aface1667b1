package com.weltalin.app2019.maxvideoplayer.mandoline.boost;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.IBinder;
import android.util.Log;

/**
 * Sets the music volume and the boost: the boost is extra gain on the output mix, and is stored
 * under "boost" in the "VATSpkPro" preferences. Started, it applies the stored boost again.
 */
public class BoostVolumeBoosterService extends Service {
    /** The gain of a 100% boost, in millibels. */
    static final int MAX_GAIN_MB = 1500;
    private static LoudnessEnhancer enhancer;

    /** Attaches the booster to the output mix (audio session 0), with the stored boost. */
    public static void init(Context context) {
        if (enhancer == null) {
            try {
                enhancer = new LoudnessEnhancer(0);
                setGain(context.getSharedPreferences("VATSpkPro", 0).getInt("boost", 0));
            } catch (RuntimeException e) {
                Log.e("BoostVolumeBooster", "no loudness enhancer on the output mix", e);
            }
        }
    }

    /** Sets the music stream to volumePercent of its maximum and the boost to boostPercent. */
    public static void setVolumeAndBoost(int volumePercent, int boostPercent, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volumePercent * max / 100f), 0);
        applyBoost(boostPercent, context);
    }

    private static void applyBoost(int boostPercent, Context context) {
        init(context);
        if (enhancer != null) {
            setGain(boostPercent);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("VATSpkPro", 0).edit();
        editor.putInt("boost", boostPercent);
        editor.commit();
    }

    /** The enhancer's gain for boostPercent, and on only above 0. */
    private static void setGain(int boostPercent) {
        enhancer.setTargetGain(boostPercent * MAX_GAIN_MB / 100);
        enhancer.setEnabled(boostPercent > 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        applyBoost(getSharedPreferences("VATSpkPro", 0).getInt("boost", 0), this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

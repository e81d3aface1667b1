package com.weltalin.app2019.maxvideoplayer.mandoline;

import android.app.Application;
import android.content.Context;

import androidx.core.content.ContextCompat;

import downloader.HttpDownloader;
import imageloader.ImageLoader;
import app.lastfm.LastFmServices;

public class MandolineApp extends Application {
    /**
     * Checks READ_EXTERNAL_STORAGE only; 0 is the granted result.
     */
    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // LastFmServices is initialised first because its HTTP client backs the image loader's
        // downloader.
        LastFmServices.init(getApplicationContext());
        ImageLoader.setSingletonInstance(new ImageLoader.Builder(getApplicationContext()).downloader(new HttpDownloader(LastFmServices.getHttpClient())).build());
    }
}

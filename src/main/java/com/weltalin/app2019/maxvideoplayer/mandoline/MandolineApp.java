/*
 * Application startup that sets up the Last.fm services and installs the app-wide Picasso
 * instance.
 */
package com.weltalin.app2019.maxvideoplayer.mandoline;

import android.app.Application;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import app.lastfm.LastFmServices;

public class MandolineApp extends Application {
    public static boolean hasStoragePermission(Context context) {
        // 0 is PERMISSION_GRANTED, so this is true only when storage read permission is held.
        return ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LastFmServices.init(getApplicationContext());
        // Picasso downloads through the Last.fm HTTP client.
        Picasso.setSingletonInstance(new Picasso.Builder(getApplicationContext()).downloader(new OkHttp3Downloader(LastFmServices.getHttpClient())).build());
    }
}

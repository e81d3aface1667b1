/*
 * Holds a static reference to the application object, set after the parent's onCreate, and returns
 * it through getInstance.
 */
package com.weltalin.app2019.maxvideoplayer;

import com.weltalin.app2019.maxvideoplayer.mandoline.MandolineApp;

public class MaxVideoApp extends MandolineApp {
    private static MaxVideoApp instance;
    public static int launchCount=0;

    public static synchronized MaxVideoApp getInstance() {
        synchronized (MaxVideoApp.class) {
            return instance;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

package com.weltalin.app2019.maxvideoplayer.Extra1;

import android.content.Context;

/**
 * One switch that the screens ask under several names; nothing turns it on.
 */
public class AppSettings {
    private boolean enabled;

    public AppSettings(Context context) {
    }

    public boolean isAdsEnabled() {
        return enabled;
    }
}

package com.weltalin.app2019.maxvideoplayer.mandoline.boost;

import android.content.Context;

/**
 * Made by the older booster screen (BoostMainActivity), which calls nothing on it.
 */
public class VolumeController {
    public VolumeController(Context context) {
    }
}

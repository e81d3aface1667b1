/*
 * Reads the screen's width and height in pixels from the context's display metrics.
 */
package com.weltalin.app2019.maxvideoplayer.Extra1;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

public class DisplayUtils {

    /** The screen's width and height in pixels. */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}

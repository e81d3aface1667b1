package com.weltalin.app2019.maxvideoplayer.Extra1;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's settings and remembered values, kept as strings in the default shared preferences.
 */
public class PreferenceStore {

    /** The stored value, or "" when nothing is stored under the key. */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}

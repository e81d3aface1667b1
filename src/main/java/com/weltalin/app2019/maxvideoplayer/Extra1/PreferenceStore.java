package com.weltalin.app2019.maxvideoplayer.Extra1;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings and remembered values, kept in the default shared preferences.
 */
public class PreferenceStore {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The stored value, or "" when nothing is stored under the key. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getPreference(Context context, String key) {
        return getString(context, key);
    }

    /** The stored number, or 0 when nothing is stored under the key. */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int absent) {
        return prefs(context).getInt(key, absent);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** The index of the picked entry of R.array.sort_by. */
    public static int getSortIndex(Context context, String key) {
        return getInt(context, key);
    }

    public static void setSortIndex(Context context, String key, int index) {
        putInt(context, key, index);
    }

    /** The Fields dialog's picks as "a:b:c"; before any pick: thumbnail, length and size, "0:1:5". */
    public static String getSelectedFields(Context context, String key) {
        return prefs(context).getString(key, "0:1:5");
    }

    public static void setSelectedFields(Context context, String key, String fields) {
        prefs(context).edit().putString(key, fields).apply();
    }

    // Each field holds its index in R.array.fields when shown, and 10, 20, .. 60 when not.
    public static void setThumbnailField(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setLengthField(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setExtensionField(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setResolutionField(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setLocationField(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setSizeField(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /** The location field: 4 when shown; hidden (50) before any pick. */
    public static int getLocationField(Context context, String key) {
        return getInt(context, key, 50);
    }

    /** The name of the video last played in the folder, or "". */
    public static String getLastPlayed(Context context, String folder) {
        return getString(context, "LAST_PLAYED_" + folder);
    }

    public static String getSelectedFolders(Context context) {
        return getString(context, "selected_folders");
    }

    public static void setSelectedFolders(Context context, String folders) {
        putString(context, "selected_folders", folders);
    }

    public static String getScanPaths(Context context) {
        return getString(context, "scan_paths");
    }

    public static void setScanPaths(Context context, String paths) {
        putString(context, "scan_paths", paths);
    }

    public static void putPathState(Context context, String path, String state) {
        putString(context, path, state);
    }

    public static void setVideoList(Context context, String videos) {
        putString(context, "video_list", videos);
    }

    public static void setFolderList(Context context, String folders) {
        putString(context, "folder_list", folders);
    }
}

/*
 * Shared static state for the player screen; playlist holds the folders that the lastplay path and
 * recordLastPlayed index by group.
 */
package com.weltalin.app2019.maxvideoplayer.Extra1;

import java.util.ArrayList;

public class PlayerState {

    public static ArrayList<model.FolderItem> playlist = new ArrayList<>();

    public static String currentPath = "";

    public static boolean isPlaying = false;
}

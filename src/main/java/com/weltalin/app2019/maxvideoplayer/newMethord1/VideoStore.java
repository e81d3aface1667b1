/*
 * Holds the results of one video query: a path list, a VideoItem list, per-video maps keyed by
 * file path, folder groupings, and working copies that the activity fills. Every collection except
 * allVideos is created in the constructor and handed out live by its getter, so callers change the
 * store directly rather than through setters.
 */
package com.weltalin.app2019.maxvideoplayer.newMethord1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.VideoItem;

public class VideoStore
{
    private HashMap<String, String> displayNames;
    /**
     * Stays null until setAllVideos is called, and clear does not reset it.
     */
    private List<VideoItem> allVideos;
    /**
     * Working copy that the activity fills from groupsByFolder, which is the map the loader passes
     * to FolderGrouper.
     */
    private HashMap<String, List<VideoItem>> folderGroups;
    private HashMap<String, List<VideoItem>> groupsByFolder;
    private ArrayList<VideoItem> filteredVideos;
    private ArrayList<VideoItem> videos;
    private HashMap<String, Integer> durations;
    private HashMap<String, Integer> heights;
    private HashMap<String, Integer> ids;
    /**
     * Filled by the activity as a copy of paths, in the order the rows were loaded.
     */
    private ArrayList<String> sortedPaths;
    private ArrayList<String> paths;
    private HashMap<String, Long> sizes;
    private HashMap<String, Integer> widths;

    public VideoStore()
    {
        folderGroups = new HashMap<>();
        groupsByFolder = new HashMap<>();
        filteredVideos = new ArrayList<>();
        videos = new ArrayList<>();
        durations = new HashMap<>();
        heights = new HashMap<>();
        ids = new HashMap<>();
        sortedPaths = new ArrayList<>();
        paths = new ArrayList<>();
        sizes = new HashMap<>();
        displayNames = new HashMap<>();
        widths = new HashMap<>();
    }

    public void clear()
    {
        // Empties every collection created in the constructor. The lists and maps remain the same
        // objects, so references held elsewhere see the empty state.
        getPaths().clear();
        getSortedPaths().clear();
        getFilteredVideos().clear();
        getVideos().clear();
        getIds().clear();
        getSizes().clear();
        getWidths().clear();
        getHeights().clear();
        getDurations().clear();
        getDisplayNames().clear();
        getGroupsByFolder().clear();
        getFolderGroups().clear();
    }

    public void setAllVideos(List<VideoItem> videos)
    {
        allVideos = videos;
    }

    public ArrayList<VideoItem> getFilteredVideos()
    {
        return filteredVideos;
    }

    public ArrayList<VideoItem> getVideos()
    {
        return videos;
    }

    public ArrayList<String> getSortedPaths()
    {
        return sortedPaths;
    }

    public HashMap<String, Integer> getIds()
    {
        return ids;
    }

    public HashMap<String, String> getDisplayNames()
    {
        return displayNames;
    }

    public HashMap<String, Long> getSizes()
    {
        return sizes;
    }

    public HashMap<String, Integer> getDurations()
    {
        return durations;
    }

    public HashMap<String, Integer> getHeights()
    {
        return heights;
    }

    public HashMap<String, Integer> getWidths()
    {
        return widths;
    }

    public ArrayList<String> getPaths()
    {
        return paths;
    }

    public HashMap<String, List<VideoItem>> getGroupsByFolder()
    {
        return groupsByFolder;
    }

    public HashMap<String, List<VideoItem>> getFolderGroups()
    {
        return folderGroups;
    }
}

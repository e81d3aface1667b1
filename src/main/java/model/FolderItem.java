/*
 * A serializable record of one folder of videos, mixing public fields with getter and setter
 * pairs; name is both public and behind getName and setName. There is no equals, so two folders
 * compare by identity only.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One folder of videos: its path, the name shown for it, how many videos it holds and the videos.
 */
public class FolderItem implements Serializable {
    /**
     * The public fields can be written directly, bypassing the setters.
     */
    public String id;
    public String bucketId;
    public String name;
    public String parentPath;
    /**
     * Serializing the folder serializes this list too, which works because ArrayList and VideoItem
     * are both Serializable. getVideos returns this same list, so changes made through it show in
     * the folder.
     */
    public List<VideoItem> videos = new ArrayList<>();
    private String path;
    private String folderPath;
    private String displayName;
    /**
     * The count is held as text, not as a number.
     */
    private String count;
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoItem> videos) {
        this.videos = videos;
    }
}

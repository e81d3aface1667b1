/*
 * Holds a scanned folder's name, path, video count, size text and list of videos. equals and
 * hashCode look only at the name, so two groups with the same name but different paths count as
 * one in a set or as a map key.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder's videos as the scan service groups them: two groups are the same folder when their
 * names are equal.
 */
public class FolderGroup {
    private String name;
    private String folderPath;
    private int count;
    private String totalSize;
    /**
     * Starts empty; setVideos stores the given list itself in place of this one.
     */
    private List<VideoItem> videos = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoItem> videos) {
        this.videos = videos;
    }

    @Override
    public boolean equals(Object o) {
        // Two null names are equal; a null name never equals a non-null one.
        return o instanceof FolderGroup && (name == null ? ((FolderGroup) o).name == null : name.equals(((FolderGroup) o).name));
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal names give equal hashes, and a null name hashes to 0.
        return name == null ? 0 : name.hashCode();
    }
}

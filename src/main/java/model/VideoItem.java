package model;

import java.io.Serializable;

/**
 * One video of the media store. The loaders set path, displayName, folderName, size and the other
 * columns they read; two items are equal when they stand for the same file path.
 */
public class VideoItem implements Serializable {
    public String path;
    public String displayName;
    public String name;
    public String title;
    public String pathName;
    public String filePath;
    public String folderPath;
    public String folderId;
    public String folderName;
    public String bucketId;
    public String videoId;
    public String id;
    public String size;
    public String type;
    public String mimeType;
    public String thumbnailPath;
    public String date;
    public String dateTaken;
    public String dateLabel;
    public int duration;
    public int width;
    public int height;
    public int count;
    public long fileLength;
    public long timestamp;

    /** The kind of item: every item of the lists is a video (1). */
    public int getType() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoItem)) {
            return false;
        }
        VideoItem other = (VideoItem) o;
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

/*
 * Queries the external media store for every video and turns each cursor row into a VideoItem.
 * That item carries the id, path, names, folder, size, duration, MIME type, date added and
 * dimensions. It returns an empty list when the query yields no cursor.
 */
package com.weltalin.app2019.maxvideoplayer.Extra1;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import model.VideoItem;

/**
 * Reads the videos of the media store with the fields the scan service sorts and groups by.
 */
public class MediaStoreHelper {
    /**
     * getAllVideos reads these columns by position 0 to 9, so reordering them means changing those
     * reads too.
     */
    private static final String[] PROJECTION = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
    private final Context context;

    public MediaStoreHelper(Context context) {
        this.context = context;
    }

    public ArrayList<VideoItem> getAllVideos() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        // With no selection and no sort order, this returns all external videos in the provider's
        // own order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, null);
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            VideoItem video = new VideoItem();
            video.id = cursor.getString(0);
            video.videoId = video.id;
            video.path = cursor.getString(1);
            video.displayName = cursor.getString(2);
            video.folderName = cursor.getString(3);
            // The folder path is derived from the file path rather than read from the store.
            video.folderPath = new File(video.path).getParent();
            // The size stays a string; FileListAdapter parses it with Long.parseLong.
            video.size = cursor.getString(4);
            video.duration = cursor.getInt(5);
            video.mimeType = cursor.getString(6);
            video.timestamp = cursor.getLong(7);
            video.width = cursor.getInt(8);
            video.height = cursor.getInt(9);
            videos.add(video);
        }
        cursor.close();
        return videos;
    }
}

/*
 * Queries the external video MediaStore through a framework CursorLoader, copies each row into one
 * VideoStore, groups the videos by folder and passes the store to a listener. The constructor
 * starts loader 0 at once. The framework then calls onCreateLoader, which picks the sort order,
 * and onLoadFinished, which leads through handleCursor to readVideos. The same store is reused and
 * cleared for every result.
 */
package com.weltalin.app2019.maxvideoplayer.newMethord1;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;

import library.folders.FolderGrouper;
import model.VideoItem;

public class VideoLoader implements LoaderManager.LoaderCallbacks, VideoLoadCallbacks
{
    /**
     * Columns requested from MediaStore. readVideos looks each one up by name, so a column removed
     * from this list would be missing from the cursor.
     */
    private final static String[] PROJECTION = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DISPLAY_NAME
    };
    private int sortOrder;
    private Context context;
    private AppCompatActivity activity;
    private VideoStore store;
    private OnLoadedListener listener;

    public VideoLoader(Context context, int sortOrder)
    {
        store = new VideoStore();
        this.context = context;
        this.sortOrder = sortOrder;
        // The context must be an AppCompatActivity or this cast throws ClassCastException, and
        // that activity's loader manager hosts the query.
        activity = (AppCompatActivity) context;
        // Registers this object as the callbacks for loader id 0, so results arrive later through
        // onLoadFinished. handleCursor reads the listener only when data arrives, so setListener
        // must be called before then for a result to be delivered.
        activity.getLoaderManager().initLoader(0, null, this);
    }

    private void readVideos(Cursor cursor)
    {
        // Emptied first so that a second result replaces the first instead of being appended to
        // it.
        store.clear();
        // The loop walks the rows by count and moveToNext, so it depends on starting at the first
        // row. An empty cursor leaves the store empty.
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        for (int i = 0; i < cursor.getCount(); i++)
        {
            // The DATA path is the key for every per-video map. Two rows with the same path add
            // two list entries but leave one map entry holding the later row's values.
            store.getPaths().add(cursor.getString(columnIndex));
            store.getIds().put(cursor.getString(columnIndex), cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
            store.getDisplayNames().put(cursor.getString(columnIndex), cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
            store.getHeights().put(cursor.getString(columnIndex), cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
            store.getWidths().put(cursor.getString(columnIndex), cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
            store.getDurations().put(cursor.getString(columnIndex), cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
            store.getSizes().put(cursor.getString(columnIndex), cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));

            // Reads the same row again into local values for the VideoItem.
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            String videoTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            String folder_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
            String type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
            String disp_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            // SIZE is read as text here, while the sizes map above holds it as a long.
            String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
            int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
            int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
            long date_taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
            String resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));

            VideoItem video = new VideoItem();
            video.path = path;
            video.displayName = disp_name;
            video.duration = duration;
            video.folderId = folder_id;
            video.videoId = id;
            video.id = id;
            video.size = size;
            video.type = type;
            video.width = width;
            video.height = height;
            video.folderName = name;
            // DATE_TAKEN is in milliseconds and becomes a month abbreviation and two-digit day,
            // using the device's locale and time zone.
            video.dateTaken = String.valueOf(DateFormat.format("MMM dd", new Date(date_taken)).toString());
            store.getVideos().add(video);
            // Without this step every pass would reread the first row.
            cursor.moveToNext();
        }
    }

    public void handleCursor(Loader<Cursor> loader, Cursor data)
    {
        // A null cursor is ignored, leaving the store and the listener untouched.
        if (data != null)
        {
            /* cursor is passed in here */
            readVideos(data);
            // Grouping must follow readVideos, which has just filled the video list and cleared
            // the groupsByFolder map passed here.
            FolderGrouper.groupByFolder(store.getVideos(), store.getGroupsByFolder());
            // With no listener set, the store is still filled but nobody is notified.
            if (listener != null)
            {
                listener.onVideosLoaded(store);
            }
        }
    }

    public void setListener(OnLoadedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        // Even cases sort ascending and odd ones descending: 0 and 1 by display name, 2 and 3 by
        // date added, 4 and 5 by size. Any other value, for example 7, falls to DATE_ADDED DESC,
        // the same as 3.
        switch (sortOrder)
        {
            case 0:
                /* order by name */
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.DISPLAY_NAME + " ASC");
            case 1:
                /* order by name */
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.DISPLAY_NAME + " DESC");
            case 2:
                /* order by date */
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " ASC");
            case 3:
                /* order by date */
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            case 4:
                /* order by size */
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.SIZE + " ASC");
            case 5:
                /* order by size */
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.SIZE + " DESC");
            default:
                /* order by date */
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        // The raw callback signature passes data as Object, and the loader built in onCreateLoader
        // is a CursorLoader, which delivers a Cursor.
        handleCursor(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
    }
}

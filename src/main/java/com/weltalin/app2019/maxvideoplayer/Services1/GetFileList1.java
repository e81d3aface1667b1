/*
 * Reads MediaStore on background threads to list image paths and to group images and videos by
 * bucket. onStartCommand chooses a scan from the intent's "action" extra and starts it on a new
 * thread. The two folder scans walk a table once and make one FolderItem per new bucket id,
 * filling it through getVideosInBucket, which calls getVideoThumbnailPath once per video. Each
 * scan wraps its result in a Message with what 21, and no instance state is kept between calls.
 */
package com.weltalin.app2019.maxvideoplayer.Services1;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import model.FolderItem;
import model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class GetFileList1 extends Service {
    /**
     * Orders videos by display name, A to Z, ignoring case; getVideosInBucket applies it last.
     */
    public static Comparator<VideoItem> nameComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem video1, VideoItem video2) {
            return video1.displayName.compareToIgnoreCase(video2.displayName);
        }

        @Override
        public int compare(VideoItem video1, VideoItem video2) {
            return compareItems(video1, video2);
        }
    };

    /**
     * Returns the stored micro thumbnail file path for a video id, or null. getThumbnail is called
     * first, with its result ignored, which can make MediaStore produce the thumbnail before the
     * lookup. Then the thumbnails table is queried for the DATA of the row whose VIDEO_ID matches.
     * A query that throws returns null.
     */
    public static String getVideoThumbnailPath(Context context, long id) {
        String[] proj = { MediaStore.Video.Media.DATA };
        Cursor cursor = null;
        String path = null;
        MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
        try {
            cursor = context.getContentResolver().query( MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, proj, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + id, null, null);
        }catch (Throwable e){
            if (cursor != null) {
                cursor.close();
            }

            return null;
        }
        try {
            // Only the first matching row is read, and with no rows path stays null. Once a cursor
            // exists, an error while reading it closes the cursor and returns null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            } else {
                cursor.close();
            }
            cursor.close();
            return path;
        }catch (Throwable e) {
            try {
                cursor.close();
                throw e;
            }catch (Throwable failure){
                cursor.close();
                return null;
            }
        }


    }
    /**
     * Lists the videos whose BUCKET_ID equals bucketId. Rows arrive ordered by date taken, but the
     * final sort by display name sets the returned order. Each row costs one extra thumbnail query
     * through getVideoThumbnailPath, and each item stores the bucketId argument rather than the
     * column value.
     */
    public static ArrayList<VideoItem> getVideosInBucket(Context context, String bucketId){

        VideoItem videoItem;
        ArrayList<VideoItem> bucket = new ArrayList<>();
        Cursor cursor = null;
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.HEIGHT,MediaStore.Video.Media.TITLE,MediaStore.Video.Media.DURATION,MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,MediaStore.Video.Media.DISPLAY_NAME};
        String where = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String orderBy = MediaStore.Video.Media.DATE_TAKEN + " ASC";

        cursor = context.getContentResolver().query( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, where, new String[]{bucketId}, orderBy);
        try {
            if (cursor.moveToFirst()) {
                do{

                    String video_path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    String folder_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    String folder_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                    String displayname = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    String video_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    // Long.parseLong throws on a _ID that is not numeric. Nothing here catches it,
                    // so finally closes the cursor and the exception reaches the caller.
                    String video_thumb = getVideoThumbnailPath(context, Long.parseLong(video_id));
                    long date_taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                    String resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                    Log.e("TAG", "getVideoData:>>> "+bucketId );
                    Log.e("size",size);
                    videoItem = new VideoItem();
                    videoItem.path = video_path;
                    videoItem.displayName = displayname;
                    videoItem.duration = duration;
                    videoItem.bucketId = bucketId;
                    videoItem.thumbnailPath = video_thumb;
                    videoItem.videoId = video_id;
                    videoItem.size = size;
                    videoItem.mimeType = mimeType;
                    videoItem.folderName =folder_name;
                    // Formats the date taken, in milliseconds, as a short month and two-digit day
                    // in the device's time zone, such as "Mar 05".
                    videoItem.dateLabel = String.valueOf(DateFormat.format("MMM dd", new Date(date_taken)).toString());
                    bucket.add(videoItem);
                }while (cursor.moveToNext());
            }
        } finally {
            // finally closes the cursor even when a row throws.
            cursor.close();
        }



        Collections.sort(bucket, nameComparator);
        return bucket;
    }

    /**
     * Returns the parent directory of the absolute form of path: "/storage/emulated/0/DCIM/a.jpg"
     * gives "/storage/emulated/0/DCIM". A relative path is first resolved against the process
     * working directory, and a root path gives null.
     */
    public String  getParentPath(String path){
        String parentPath;
        File file = new File(path);
        file = new File(file.getAbsolutePath());
        parentPath = file.getParent();
        return parentPath;
    }

    /**
     * Collects the DATA path of every image, newest taken first, and wraps the list in a Message
     * with what 21. Any exception, including the one getColumnIndexOrThrow raises for a missing
     * DATA column, is swallowed and the method returns.
     */
    public void collectImagePaths()
    {
        try {
            Cursor imageCursor;
            String[] columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA};
            final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);

            ArrayList<Object> listOfAllImages = new ArrayList<>();

            if(imageCursor != null){

                if(imageCursor.moveToFirst()){
                    String folderName="";
                    String path = "";

                    int folderPathIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int timeIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                    int imageIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    do {

                        folderName = imageCursor.getString(folderPathIndex);
                        path = imageCursor.getString(imageIndex);
                        listOfAllImages.add(path);
                    }while (imageCursor.moveToNext());
                    Message msg = new Message();
                    msg.what = 21;
                    msg.obj = listOfAllImages;
                }
                imageCursor.close();
            }
        }catch (Exception e){}
    }

    /**
     * Builds one FolderItem per image bucket id from the first row seen for that id. The item
     * holds the bucket name, the parent directory of that image, that row's _ID, and the videos
     * sharing the bucket id. Example: rows in buckets A, A and B give two folders. seenBuckets is
     * a list, so each row's check scans every id seen so far.
     */
    public void loadImageFolders(){
        Cursor cursor = null;
        try{

            ArrayList<FolderItem> folderItems = new ArrayList<>();

            String[]  projection = new String[] { BaseColumns._ID,MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,null, null);
            ArrayList<String> seenBuckets = new ArrayList<String>();
            Log.e("array size",seenBuckets.size()+"===" + cursor.getCount());

            if(cursor != null){
                while (cursor.moveToNext()){
                    FolderItem folder = new FolderItem();

                    folder.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));

                    // Only the first row of each bucket creates a folder entry
                    if(!seenBuckets.contains(folder.bucketId)) {

                        folder.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                        folder.parentPath = getParentPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)));
                        folder.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        folder.videos = getVideosInBucket(getApplicationContext(),folder.bucketId+"");
                        folderItems.add(folder);
                        seenBuckets.add(folder.bucketId);
                    }


                }
                // On success the cursor is closed here; on failure the catch closes it instead.
                cursor.close();

                Message msg = new Message();
                msg.what = 21;
                msg.obj = folderItems;
            }

            Log.e("array size folder",folderItems.size()+"");
        }catch (Exception e){
            if (cursor != null) {
                cursor.close();
            }
            Log.e("GetFileList1", "image folder scan failed", e);
        }

    }

    /**
     * Same walk as loadImageFolders, but over the video table, so each folder is a video bucket.
     * The column lookups use the Images constants, which carry the same column names as the Video
     * ones. Errors are logged and any open cursor is closed.
     */
    public void loadVideoFolders(){
        Cursor cursor = null;
        try{

            ArrayList<FolderItem> folderItems = new ArrayList<>();

            String[]  projection = new String[] { BaseColumns._ID,MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA };
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,null, null);
            ArrayList<String> seenBuckets = new ArrayList<String>();
            Log.e("array size",seenBuckets.size()+"===" + cursor.getCount());

            if(cursor != null){
                while (cursor.moveToNext()){
                    FolderItem folder = new FolderItem();

                    folder.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                    if(!seenBuckets.contains(folder.bucketId)) {

                        folder.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                        folder.parentPath = getParentPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)));
                        folder.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        folder.videos = getVideosInBucket(getApplicationContext(),folder.bucketId+"");
                        folderItems.add(folder);
                        seenBuckets.add(folder.bucketId);
                    }


                }
                cursor.close();

                Message msg = new Message();
                msg.what = 21;
                msg.obj = folderItems;
            }
        }catch (Exception e){
            if (cursor != null) {
                cursor.close();
            }
            Log.e("GetFileList1", "video folder scan failed", e);
        }

    }


    /**
     * Returning null means clients cannot bind, so the service can only be started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * START_NOT_STICKY tells the system not to recreate the service if its process is killed. An
     * action that matches none of the three names starts nothing and returns this same value.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        try {
            // If the extra is missing, action stays null and the first equalsIgnoreCase below throws.
            // That throw leads to the super.onStartCommand result.
            action = intent.getStringExtra("action");
        }catch (Exception e){}
        try {
            // Matching ignores case. "photo" collects image paths, "tools" loads video folders and
            // "album" loads image folders. Each scan runs on a thread of its own, so onStartCommand
            // returns at once to the main thread.
            if (action.equalsIgnoreCase("photo")) {
                new Thread(this::collectImagePaths).start();
            } else if (action.equalsIgnoreCase("tools")) {
                new Thread(this::loadVideoFolders).start();
            } else if (action.equalsIgnoreCase("album")) {
                new Thread(this::loadImageFolders).start();
            }
        } catch (Exception e) {
            // Falls back to the base Service start mode.
            return super.onStartCommand(intent, flags, startId);
        }
        return START_NOT_STICKY;
    }
}

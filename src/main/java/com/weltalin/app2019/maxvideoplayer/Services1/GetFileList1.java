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

/**
 * Started service that queries MediaStore and builds VideoItem and FolderItem lists. onBind
 * returns null, so clients can only start it. The "action" extra chooses the work.
 */
public class GetFileList1 extends Service {
    /**
     * Orders videos by displayName, ignoring case. A null displayName on the left-hand item throws
     * NullPointerException.
     */
    public static Comparator<VideoItem> nameComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem bucket1, VideoItem bucket2) {
            return bucket1.displayName.compareToIgnoreCase(bucket2.displayName);
        }

        @Override
        public int compare(VideoItem bucket1, VideoItem bucket2) {
            return compareItems(bucket1, bucket2);
        }
    };

    /**
     * Returns the stored thumbnail file path for the video with MediaStore id `id`. Returns null
     * when the provider has no thumbnail row for it.
     */
    public static String getVideoThumbnailPath(Context context, long id) {
        String[] proj = { MediaStore.Video.Media.DATA };
        Cursor cursor1 = null;
        String path = null;
        // Runs before the query so the provider can produce a MICRO_KIND thumbnail for this id
        // first. The returned bitmap itself is not used.
        MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
        try {
            // The id is a long, so inlining it builds a selection like "video_id = 42" with no
            // quoting needed.
            cursor1 = context.getContentResolver().query( MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, proj, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + id, null, null);
        }catch (Throwable e){
            if (cursor1 != null) {
                cursor1.close();
            }

            return null;
        }
        try {
            // Only the first matching row is read.
            if (cursor1.moveToFirst()) {
                path = cursor1.getString(cursor1.getColumnIndex(MediaStore.Video.Media.DATA));
            } else {
                cursor1.close();
            }
            cursor1.close();
            return path;
        }catch (Throwable e) {
            try {
                cursor1.close();
                throw e;
            }catch (Throwable ee){
                cursor1.close();
                return null;
            }
        }


    }
    /**
     * Returns one VideoItem per video whose BUCKET_ID equals bucketId. Rows arrive in DATE_TAKEN
     * ascending order.
     */
    public static ArrayList<VideoItem> getVideosInBucket(Context context, String bucketId){

        VideoItem videoItem;
        ArrayList<VideoItem> bucket = new ArrayList<>();
        Cursor cursor1 = null;
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.HEIGHT,MediaStore.Video.Media.TITLE,MediaStore.Video.Media.DURATION,MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,MediaStore.Video.Media.DISPLAY_NAME};
        // bucketId is bound as a selection argument, not spliced into the SQL text.
        String where = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String orderBy = MediaStore.Video.Media.DATE_TAKEN + " ASC";

        cursor1 = context.getContentResolver().query( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, where, new String[]{bucketId}, orderBy);
        try {
            if (cursor1.moveToFirst()) {
                do{

                    String video_path = cursor1.getString(cursor1.getColumnIndex(MediaStore.Video.Media.DATA));
                    String title = cursor1.getString(cursor1.getColumnIndex(MediaStore.Video.Media.TITLE));
                    int duration = cursor1.getInt(cursor1.getColumnIndex(MediaStore.Video.Media.DURATION));
                    String folder_id = cursor1.getString(cursor1.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    String folder_name = cursor1.getString(cursor1.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    String mineType = cursor1.getString(cursor1.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                    String displayname = cursor1.getString(cursor1.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    String video_id = cursor1.getString(cursor1.getColumnIndex(MediaStore.Video.Media._ID));
                    String size = cursor1.getString(cursor1.getColumnIndex(MediaStore.Video.Media.SIZE));
                    // Each row triggers a separate thumbnail query, so a bucket of 50 videos costs 51
                    // queries.
                    String video_thumb = getVideoThumbnailPath(context, Long.parseLong(video_id));
                    long date_taken = cursor1.getLong(cursor1.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                    String resolution = cursor1.getString(cursor1.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                    Log.e("TAG", "getVideoData:>>> "+bucketId );
                    Log.e("size",size);
                    videoItem = new VideoItem();
                    videoItem.path = video_path;
                    videoItem.displayName = displayname;
                    videoItem.duration = duration;
                    // Stores the argument rather than folder_id. The two are equal because of the
                    // BUCKET_ID filter.
                    videoItem.bucketId = bucketId;
                    videoItem.thumbnailPath = video_thumb;
                    videoItem.videoId = video_id;
                    videoItem.size = size;
                    videoItem.mimeType = mineType;
                    videoItem.folderName =folder_name;
                    // DATE_TAKEN is in milliseconds since the epoch, so "MMM dd" gives a label like
                    // "Mar 05" in the default locale.
                    videoItem.dateLabel = String.valueOf(DateFormat.format("MMM dd", new Date(date_taken)).toString());
                    bucket.add(videoItem);
                }while (cursor1.moveToNext());
            }
        } finally {
            cursor1.close();
        }



        // Replaces the date order with name order. Collections.sort is stable, so videos with
        // equal names keep their date order.
        Collections.sort(bucket, nameComparator);
        return bucket;
    }

    /**
     * Resolves path against the working directory and returns its parent. For example,
     * "/storage/emulated/0/DCIM/a.jpg" gives "/storage/emulated/0/DCIM". A path with no parent,
     * such as "/", gives null.
     */
    public String  getParentPath(String path){
        String ParentPath;
        File f = new File(path);
        f = new File(f.getAbsolutePath());
        ParentPath = f.getParent();
        return ParentPath;
    }

    /**
     * Collects the DATA path of every image, newest DATE_TAKEN first. Any exception ends the scan
     * silently.
     */
    public void collectImagePaths()
    {
        try {
            Cursor mImageCursor;
            String[] columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA};
            final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            mImageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);

            ArrayList<Object> listOfAllImages = new ArrayList<>();

            if(mImageCursor != null){

                if(mImageCursor.moveToFirst()){
                    String folderName="";
                    String path = "";

                    int folderPathIndex = mImageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int timeIndex = mImageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                    int imageIndex = mImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    do {

                        folderName = mImageCursor.getString(folderPathIndex);
                        path = mImageCursor.getString(imageIndex);
                        listOfAllImages.add(path);
                    }while (mImageCursor.moveToNext());
                    Message msg = new Message();
                    msg.what = 21;
                    msg.obj = listOfAllImages;
                }
                mImageCursor.close();
            }
        }catch (Exception e){}
    }

    /**
     * Builds one FolderItem per distinct image bucket. Name, parentPath and id come from the first
     * row seen for that bucket. Videos are looked up by the same bucket id, so a folder holding
     * only images gets an empty list.
     */
    public void loadImageFolders(){
        Cursor cursor = null;
        try{

            ArrayList<FolderItem> folderItems = new ArrayList<>();

            String[]  projection = new String[] { BaseColumns._ID,MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,null, null);
            // Holds the bucket ids already emitted. ArrayList.contains is linear, so the dedup
            // costs rows × buckets comparisons.
            ArrayList<String> imageFolders = new ArrayList<String>();
            Log.e("array size",imageFolders.size()+"===" + cursor.getCount());

            if(cursor != null){
                while (cursor.moveToNext()){
                    FolderItem imageModel = new FolderItem();

                    imageModel.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));

                    // Only the first row of each bucket creates a folder entry
                    if(!imageFolders.contains(imageModel.bucketId)) {

                        imageModel.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                        imageModel.parentPath = getParentPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)));
                        imageModel.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        // Concatenating "" turns a null bucket id into the string "null".
                        imageModel.videos = getVideosInBucket(getApplicationContext(),imageModel.bucketId+"");
                        folderItems.add(imageModel);
                        imageFolders.add(imageModel.bucketId);
                    }


                }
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
     * Same grouping as loadImageFolders, but over the video table. The ImageColumns names used
     * below are the same column strings as the video ones.
     */
    public void loadVideoFolders(){
        Cursor cursor = null;
        try{

            ArrayList<FolderItem> folderItems = new ArrayList<>();

            String[]  projection = new String[] { BaseColumns._ID,MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA };
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,null, null);
            ArrayList<String> imageFolders = new ArrayList<String>();
            Log.e("array size",imageFolders.size()+"===" + cursor.getCount());

            if(cursor != null){
                while (cursor.moveToNext()){
                    FolderItem imageModel = new FolderItem();

                    imageModel.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                    if(!imageFolders.contains(imageModel.bucketId)) {

                        imageModel.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                        imageModel.parentPath = getParentPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)));
                        imageModel.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        imageModel.videos = getVideosInBucket(getApplicationContext(),imageModel.bucketId+"");
                        folderItems.add(imageModel);
                        imageFolders.add(imageModel.bucketId);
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


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String msg = null;
        try {
            // If the extra is missing, msg stays null and the first equalsIgnoreCase below throws.
            // That throw leads to the super.onStartCommand result.
            msg = intent.getStringExtra("action");
        }catch (Exception e){}
        try {
            // Matching ignores case. "photo" collects image paths, "tools" loads video folders and
            // "album" loads image folders. Each scan runs on a thread of its own, so onStartCommand
            // returns at once to the main thread.
            if (msg.equalsIgnoreCase("photo")) {
                new Thread(this::collectImagePaths).start();
            } else if (msg.equalsIgnoreCase("tools")) {
                new Thread(this::loadVideoFolders).start();
            } else if (msg.equalsIgnoreCase("album")) {
                new Thread(this::loadImageFolders).start();
            }
        } catch (Exception e) {
            return super.onStartCommand(intent, flags, startId);
        }
        return START_NOT_STICKY;
    }
}

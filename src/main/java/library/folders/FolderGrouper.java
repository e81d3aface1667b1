package library.folders;

import android.util.Log;

import model.FolderItem;
import model.VideoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds static helpers that group videos by the folder they sit in. The entries list is never read
 * or written by the code in this class.
 */
public class FolderGrouper {

    public static ArrayList<FolderItem> entries = new ArrayList<>();

    // Returns the videos of the first folder whose path ends in "/VSMP", or null if there is none.
    public static List<VideoItem> findVsmpGroup(HashMap<String,List<VideoItem>> folders) {
        // HashMap iteration order is unspecified, so if several folders end in "/VSMP", which one
        // is returned is not predictable.
        Iterator keys = folders.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String)keys.next();
            if(key.endsWith("/VSMP")){
                return folders.get(key);
            }
        }
        return null;
    }
    /**
     * Appends to the caller's map and keeps any lists it already holds. Videos keep their input
     * order within each folder.
     */
    public static void groupByFolder(ArrayList<VideoItem> videos, HashMap<String,List<VideoItem>> folders) {

        for (int i = 0; i < videos.size(); i++) {
            VideoItem video = videos.get(i);
            Log.e("TAG", "generateFolderHashMap:>>> " + video.title);

            String folderName = "";
            // Uses the text before the last slash. For example, "/sdcard/Movies/a.mp4" gives
            // "/sdcard/Movies". A path with no slash, or whose only slash is at index 0, is
            // grouped under the key "".
            if(video.path.lastIndexOf('/') > 0){
                folderName = video.path.substring(0, video.path.lastIndexOf('/'));
            }

            if (folders.get(folderName) == null) {
                // no list for this folder yet, start one
                ArrayList<VideoItem> firstList = new ArrayList<>();
                firstList.add(video);
                folders.put(folderName, firstList);
            } else {
                // folder already has a list, add to it
                folders.get(folderName).add(video);
            }
        }
    }
}

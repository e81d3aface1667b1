/*
 * Builds the video library as an IntentService, handling each intent on the service's worker
 * thread. Each intent first sends code 10 to a ResultReceiver. For the action "Album" it reads
 * mount output to find an SD card path, loads the stored folder and scan-path settings, fetches
 * all videos through MediaStoreHelper, and sorts them by the stored sort index. It then groups the
 * videos into folders with summed sizes and saves both lists as serialized preferences. The static
 * sdCardPath is shared state, so getMountedPaths must run before loadSettings for the SD card to
 * be included.
 */
package com.weltalin.app2019.maxvideoplayer.Services1;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import util.PreferenceUtils;

import model.FolderGroup;
import model.FolderItem;
import model.VideoItem;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;

public class FileScanService extends IntentService {
    /**
     * Orders folders by path, A to Z, ignoring case. In each comparator here, compareItems holds
     * the rule and compare only delegates to it.
     */
    public static Comparator<FolderItem> folderPathComparator = new Comparator<FolderItem>() {
        public int compareItems(FolderItem folder1, FolderItem folder2) {


            return folder1.getPath().compareToIgnoreCase(folder2.getPath());

        }

        @Override
        public int compare(FolderItem folder1, FolderItem folder2) {
            return compareItems(folder1, folder2);
        }
    };
    /**
     * Orders videos by folder name, A to Z, ignoring case; sortVideos picks it for index 6.
     */
    public static Comparator<VideoItem> bucketNameComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem video1, VideoItem video2) {
            return video1.folderName.compareToIgnoreCase(video2.folderName);
        }

        @Override
        public int compare(VideoItem video1, VideoItem video2) {
            return compareItems(video1, video2);
        }
    };
    /**
     * Longest duration first: the difference is positive when video2 is longer, so video2 sorts
     * ahead.
     */
    public static Comparator<VideoItem> durationComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem video1, VideoItem video2) {
            return video2.duration - video1.duration;
        }

        @Override
        public int compare(VideoItem video1, VideoItem video2) {
            return compareItems(video1, video2);
        }
    };
    /**
     * Newest folder first. Both dates are strings parsed as long, so a date that is not a number
     * throws NumberFormatException out of the sort.
     */
    public static Comparator<FolderItem> folderDateComparator = new Comparator<FolderItem>() {
        public int compareItems(FolderItem folder1, FolderItem folder2) {
            return (int) (Long.parseLong(folder2.getDate()) - Long.parseLong(folder1.getDate()));
        }

        @Override
        public int compare(FolderItem folder1, FolderItem folder2) {
            return compareItems(folder1, folder2);
        }
    };
    /**
     * Orders folders by name, A to Z, ignoring case.
     */
    public static Comparator<FolderItem> folderNameComparator = new Comparator<FolderItem>() {
        public int compareItems(FolderItem folder1, FolderItem folder2) {
            return folder1.getName().compareToIgnoreCase(folder2.getName());
        }

        @Override
        public int compare(FolderItem folder1, FolderItem folder2) {
            return compareItems(folder1, folder2);
        }
    };
    public static Comparator<VideoItem> sizeComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem video1, VideoItem video2) {
            // Largest first; sizes are compared as long, since a video can be past 2 GB.
            return Long.compare(Long.parseLong(video2.size), Long.parseLong(video1.size));
        }

        @Override
        public int compare(VideoItem video1, VideoItem video2) {
            return compareItems(video1, video2);
        }
    };
    /**
     * Orders videos by display name, A to Z, ignoring case; sortVideos picks it for index 0.
     */
    public static Comparator<VideoItem> titleComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem video1, VideoItem video2) {
            return video1.displayName.compareToIgnoreCase(video2.displayName);
        }

        @Override
        public int compare(VideoItem video1, VideoItem video2) {
            return compareItems(video1, video2);
        }
    };

    /**
     * Reverse alphabetical by MIME type, because the arguments are swapped. compare(mp4 item,
     * matroska item) compares "video/x-matroska" with "video/mp4", gets a positive value, and so
     * puts the matroska item first.
     */
    public static Comparator<VideoItem> mimeTypeComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem video1, VideoItem video2) {
            return video2.mimeType.compareToIgnoreCase(video1.mimeType);
        }

        @Override
        public int compare(VideoItem video1, VideoItem video2) {
            return compareItems(video1, video2);
        }
    };


    /**
     * Newest timestamp first, using explicit comparisons so that any pair of long values gives -1,
     * 1 or 0.
     */
    public static Comparator<VideoItem> dateComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem video1, VideoItem video2) {
            if (video1.timestamp > video2.timestamp) {

                return -1;
            }
            if (video1.timestamp < video2.timestamp) {

                return 1;
            }
            return 0;
        }

        @Override
        public int compare(VideoItem video1, VideoItem video2) {
            return compareItems(video1, video2);
        }
    };

    /**
     * Larger pixel count first, and each comparison also logs the difference. Example:
     * compare(1280x720, 1920x1080) returns 2073600 - 921600 = 1152000, which is positive, so the
     * 1080p video sorts ahead.
     */
    public static Comparator<VideoItem> resolutionComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem video1, VideoItem video2) {
            Log.e("sortingresolution",String.valueOf(video2.width * video2.height - video1.width * video1.height));
            return video2.width * video2.height - video1.width * video1.height;
        }

        @Override
        public int compare(VideoItem video1, VideoItem video2) {
            return compareItems(video1, video2);
        }
    };
    /**
     * Videos from the current intent. The list is reset before each scan, so code 11 does not
     * carry an earlier run's list.
     */
    ArrayList<VideoItem> videos;
    private String action;
    /**
     * Default selected folder: the external storage root, read once when the service instance is
     * created.
     */
    String[] defaultFolders = {Environment.getExternalStorageDirectory().getAbsolutePath()};
    com.weltalin.app2019.maxvideoplayer.Extra1.MediaStoreHelper videoStore;
    /**
     * Folder list that loadSettings restores from preferences, or writes there on first use,
     * through serializer.
     */
    ArrayList<String> selectedFolders;
    PreferenceUtils serializer = new PreferenceUtils();
    /**
     * Paths to scan: the storage root, plus the SD card path when getMountedPaths found one.
     */
    ArrayList<String> scanPaths;
    /**
     * Static, so it outlives a single intent. getMountedPaths sets it and loadSettings reads it;
     * it stays null until a matching mount line is seen.
     */
    private static String sdCardPath;
    /**
     * Gson type for ArrayList<String>. It is needed because a generic list type cannot be passed
     * to deserialize as a plain Class.
     */
    Type listType = new TypeToken<ArrayList<String>>() {
    }.getType();

    // Reads the output of `mount` to find writable vold-mounted volumes such as an SD card
    public static HashSet<String> getMountedPaths() {
        HashSet<String> drives = new HashSet<>();
        String output = "";
        try {
            // Runs "mount" with stderr merged into stdout and waits for it to exit, then reads its
            // output 1024 bytes at a time. Any exception is printed and leaves output empty, so
            // the method returns an empty set and sdCardPath keeps its old value.
            Process process = new ProcessBuilder().command(new String[]{"mount"}).redirectErrorStream(true).start();
            process.waitFor();
            InputStream is = process.getInputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                output = output + new String(buffer, 0, read);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (String line : output.split("\n")) {

            // Lines containing "asec" in any case are skipped. Other lines must name vold, then
            // one of the listed filesystem types, then rw, all matched case-insensitively.
            if (!line.toLowerCase(Locale.US).contains("asec")) {
                if (line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                    // Every space-separated token of a matching line goes into the set, not only
                    // paths. A token that starts with "/" and lacks "vold" becomes the SD card
                    // path: "/mnt/media_rw/ABCD-1234" gives "/storage/ABCD-1234". When several
                    // such tokens occur, the last one wins.
                    for (String part : line.split(" ")) {
                        if (part.startsWith("/")) {
                            if (!part.toLowerCase(Locale.US).contains("vold")) {


                                Log.e("sdcarddata", part);
                                String[] segments = part.split("/");
                                sdCardPath = "/storage/" + segments[segments.length - 1];
                            }
                        }
                        drives.add(part);
                    }
                }
            }
        }
        return drives;
    }

    /**
     * Picks a comparator from the stored "selected_index": 0 title, 1 duration, 2 size, 3 date, 4
     * resolution, 5 MIME type, 6 folder name. The list is sorted in place, so the caller sees the
     * new order in the same object.
     */
    public void sortVideos(ArrayList<VideoItem> list) {
        Comparator<VideoItem> comparator;
        if (com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.getInt(getApplicationContext(), "selected_index") == 0) {
            comparator = titleComparator;
        } else if (com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.getInt(getApplicationContext(), "selected_index") == 1) {
            comparator = durationComparator;
        } else if (com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.getInt(getApplicationContext(), "selected_index") == 2) {
            comparator = sizeComparator;
        } else if (com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.getInt(getApplicationContext(), "selected_index") == 3) {
            comparator = dateComparator;
        } else if (com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.getInt(getApplicationContext(), "selected_index") == 4) {
            comparator = resolutionComparator;
        } else if (com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.getInt(getApplicationContext(), "selected_index") == 5) {
            comparator = mimeTypeComparator;
        } else {
            // Unknown sort index: leave the list unsorted
            if (com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.getInt(getApplicationContext(), "selected_index") != 6) {
                return;
            }
            comparator = bucketNameComparator;
        }
        Collections.sort(list, comparator);
    }

    /**
     * Fills selectedFolders and scanPaths from preferences, writing defaults whenever the stored
     * string is empty. The scan-path defaults are the storage root and, if getMountedPaths found
     * one, the SD card path, each given path state "0". Otherwise the stored lists are
     * deserialized as saved, except that when no SD card was found the first null entry is removed
     * from scanPaths.
     */
    public void loadSettings() {
        if (com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.getSelectedFolders(getApplicationContext()).equals("")) {
            selectedFolders = new ArrayList<>();
            for (String folder : defaultFolders) {
                selectedFolders.add(folder + "");
            }

            com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.setSelectedFolders(getApplicationContext(), serializer.serialize(selectedFolders));
        } else {
            selectedFolders = (ArrayList<String>) serializer.deserialize(com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.getSelectedFolders(getApplicationContext()), listType);
        }
        if (com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.getScanPaths(getApplicationContext()).equals("")) {
            scanPaths = new ArrayList<>();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath().toString());
            // The contains check keeps the SD card path out of the list when it equals the storage
            // root.
            if (!scanPaths.contains(sdCardPath) && sdCardPath != null) {
                scanPaths.add(sdCardPath);

            }
            if (sdCardPath != null) {

                com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.putPathState(getApplicationContext(), sdCardPath, "0");


            }
            com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.putPathState(getApplicationContext(), Environment.getExternalStorageDirectory().toString(), "0");

            com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.setScanPaths(getApplicationContext(), serializer.serialize(scanPaths));
        } else {


            scanPaths = (ArrayList<String>) serializer.deserialize(com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.getScanPaths(getApplicationContext()), listType);
            if (sdCardPath == null) {
                scanPaths.remove(sdCardPath);
            }
        }
        // Changes "extention" from "0" to "1" and sets "All" to "1"; once the value is "1", later
        // runs skip this step.
        if (com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.getString(getApplicationContext(), "extention").equals("0")) {
            com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.putString(getApplicationContext(), "extention", "1");
            com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.putString(getApplicationContext(), "All", "1");
        }
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {

        // The intent must carry a ResultReceiver under "receiver". send is called on it before the
        // try block, so if the receiver is missing the method throws and sends no codes.
        ResultReceiver resultReceiver = workIntent.getParcelableExtra("receiver");
        resultReceiver.send(10, Bundle.EMPTY);
        videos = new ArrayList<>();
        videoStore = new com.weltalin.app2019.maxvideoplayer.Extra1.MediaStoreHelper(getApplicationContext());
        try {
            action = workIntent.getStringExtra("action");
            // A null action throws here; the catch logs it and code 11 still follows with an empty
            // list. Actions other than "Album" (in any case) also end with an empty list.
            if (action.equalsIgnoreCase("Album")) {
                // Called only to set sdCardPath before loadSettings reads it; the returned set is
                // dropped.
                getMountedPaths();
                loadSettings();
                videos = videoStore.getAllVideos();
                Log.d("TAG", "getData: mediadata" + videos.size());
                sortVideos(videos);
                // Group the videos by their folder name
                folderList = new ArrayList<>();
                // A fresh group with only its name set serves as the lookup key, since contains
                // and indexOf rely on FolderGroup.equals. The first video with a given folder name
                // creates the group with its path and a count of 0; later videos are appended.
                // Because the videos are sorted first, each group keeps the sorted order.
                for (int i = 0; i < videos.size(); i++) {
                    ArrayList<VideoItem> videoList = new ArrayList<>();

                    FolderGroup folderGroup = new FolderGroup();

                    folderGroup.setName(videos.get(i).folderName);
                    if (!folderList.contains(folderGroup)) {
                        folderGroup.setFolderPath(videos.get(i).folderPath);
                        videoList.add(videos.get(i));
                        folderGroup.setVideos(videoList);
                        folderGroup.setCount(0);
                        folderList.add(folderGroup);
                    } else {
                        if (folderList.indexOf(folderGroup) != -1) {
                            folderList.get(folderList.indexOf(folderGroup)).getVideos().add(videos.get(i));
                        }
                    }

                }
                // Sums each group's video sizes as long, so sizes "1000" and "2500" give totalSize
                // "3500". A size that is not a number throws, and the catch ends the scan before
                // anything is saved.
                for (int j = 0; j < folderList.size(); j++) {
                    long sum = 0;
                    for (int i = 0; i < folderList.get(j).getVideos().size(); i++) {
                        sum = sum + Long.parseLong(((VideoItem) folderList.get(j).getVideos().get(i)).size);
                    }
                    folderList.get(j).setTotalSize(String.valueOf(sum));
                }
                // Both lists are saved as serialized strings, and the folder list is written the
                // same way whatever the sort index.
                com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.setVideoList(this.getApplicationContext(), serializer.serialize(videos));
                if (com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.getInt(getApplicationContext(), "selected_index") == 0)
                    com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.setFolderList(this.getApplicationContext(), serializer.serialize(folderList));
                else
                    com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore.setFolderList(this.getApplicationContext(), serializer.serialize(folderList));
            }

        } catch (Exception e) {
            Log.e("FileScanService", "scan failed", e);
        }
        // Code 11 follows with the videos gathered under "FilesList", all of them or, after a
        // failure, those read so far.
        Bundle videoBundle = new Bundle();
        videoBundle.putSerializable("FilesList", videos);
        resultReceiver.send(11, videoBundle);
    }

    /**
     * IntentService requires a worker thread name, which is passed to super.
     */
    public FileScanService() {
        super("FileScanService");
    }

    /**
     * Folder groups, rebuilt on each Album scan.
     */
    ArrayList<FolderGroup> folderList;
}

/*
 * Starts a video loader sorted by date added, newest first. When the loader reports, the activity
 * copies the store's raw results into its working collections and collects the folder keys into
 * paths. Each target is cleared and then refilled, so repeated loads replace rather than add. The
 * toast then shows the filtered video count and the folder count.
 */
package com.weltalin.app2019.maxvideoplayer.newMethord1;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weltalin.app2019.maxvideoplayer.R;

import java.util.ArrayList;

import library.folders.FolderGrouper;

public class VideoListingActivity1 extends AppCompatActivity implements VideoLoadCallbacks.OnLoadedListener
{
    VideoLoader loader;
    VideoStore store;
    ArrayList<String> paths = new ArrayList<>();

    @Override
    public void onVideosLoaded(VideoStore videoStore)
    {
        store = videoStore;
        if (store.getSortedPaths() != null)
        {
            store.getSortedPaths().clear();
        }
        store.getSortedPaths().addAll(store.getPaths());
        if (store.getFolderGroups() != null)
        {
            store.getFolderGroups().clear();
        }
        store.getFolderGroups().putAll(store.getGroupsByFolder());
        if (store.getFilteredVideos() != null)
        {
            store.getFilteredVideos().clear();
        }
        store.getFilteredVideos().addAll(store.getVideos());
        // Computed from folderGroups, so it must come after the putAll above.
        store.setAllVideos(FolderGrouper.findVsmpGroup(store.getFolderGroups()));
        refreshPaths();

        Toast.makeText(getApplicationContext()," >>>=== "+store.getFilteredVideos().size()+ " >> "+store.getFolderGroups().size(),Toast.LENGTH_SHORT).show();
    }

    public void refreshPaths()
    {
        // A new list is built each time, and its order follows the HashMap keys, which is not
        // sorted.
        paths = new ArrayList<>();
        paths.addAll(store.getFolderGroups().keySet());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);

        loader = new VideoLoader(VideoListingActivity1.this, 3);
        loader.setListener(VideoListingActivity1.this);


    }
}

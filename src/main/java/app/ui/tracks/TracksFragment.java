/*
 * Lists every track in the library and starts playback from it. onLibraryLoaded fills a new
 * TracksAdapter, and onViewCreated calls it when the library is already available. Tapping a song
 * queues all tracks around that song. The shuffle button queues all tracks from a random position,
 * turns shuffle on and starts playing. Both actions do nothing until the playback service and the
 * library are both available.
 */
package app.ui.tracks;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animation.CustomItemAnimator;
import ui.binding.FragmentListTrackBinding;
import browser.Browser;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.mandoline.core.base.BaseFragment;
import library.PlaybackQueues;
import listeners.ItemClickListener;
import model.Song;

import java.util.List;

public class TracksFragment extends BaseFragment implements View.OnClickListener, ItemClickListener<Song> {

    private FragmentListTrackBinding binding;

    /**
     * Kept as a field because it is built in onCreateView and then handed to the RecyclerView.
     */
    private RecyclerView.LayoutManager layoutManager;
    private TracksAdapter adapter;

    private static final String TAG = "b";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentListTrackBinding.inflate(inflater, container, false);

        // Set listeners
        binding.shuffleButton.setOnClickListener(this);

        // Prepare recycler view
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new CustomItemAnimator());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a library that loaded before this view existed; binding is only set once
        // onCreateView has run.
        if (getLibrary() != null) {
            onLibraryLoaded();
        }
    }

    @Override
    public void onItemClick(Song track, View view) {

        // Taps made before the playback service or the library is ready are ignored.
        if (getPlaybackService() == null || getLibrary() == null) return;

        Pair<List<Song>, Integer> queueInfo = PlaybackQueues.queueAroundSong(
                getLibrary(),
                track.getId(),
                Browser.Scope.ALL_TRACKS
        );
        // The pair's first value is the queue of all tracks and its second is the tapped song's
        // index in it.
        getPlaybackService().getPlayer().setQueue(queueInfo.first, queueInfo.second, true);
    }

    @Override
    public void onLibraryLoaded() {
        if (getLibrary() == null) return;

        // A new adapter is built on each call, so a repeated library load replaces the rows
        // instead of adding to them.
        adapter = new TracksAdapter();
        adapter.setClickListener(this);
        binding.recyclerView.setAdapter(adapter);

        List<Song> allTracks = getLibrary().getTracks();
        adapter.updateTracks(allTracks, true);

        Log.v(TAG, "Fetched " + allTracks.size() + " tracks from library");
    }

    @Override
    public void onClick(View v) {
        // The shuffle button is the only view this fragment registers for clicks, and its id is
        // checked before acting.
        if (v.getId() == R.id.action_shuffle) {
            if (getPlaybackService() == null || getLibrary() == null) return;

            List<Song> allTracks = getLibrary().getTracks();
            // Math.random returns a value in [0,1), so with 250 tracks the index runs from 0 to
            // 249, and an empty library gives 0.
            int randomIndex = (int) (Math.random() * allTracks.size());

            getPlaybackService().getPlayer().setQueue(
                    allTracks,
                    randomIndex,
                    false
            );
            // The queue is set first, and only then are shuffle and playback switched on for the
            // same player.
            getPlaybackService().getPlayer().setShuffle(true);
            getPlaybackService().getPlayer().play();
        }
    }

}

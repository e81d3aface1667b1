/*
 * Shows one album's cover, name and track list, and starts playback from it. The album id comes
 * from setAlbumId before the fragment is shown, or from the saved state when the fragment is
 * recreated. onLibraryLoaded uses that id to fill the header and a new AlbumTracksAdapter, and
 * onViewCreated calls it when the library is already available. Tapping a track queues the album
 * around that track, the shuffle button queues the whole album from a random position with shuffle
 * on, and closing pops the back stack.
 */
package app.ui.albumdetail;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import animation.CustomItemAnimator;
import ui.binding.AlbumDetailsBinding;
import browser.Browser;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.mandoline.core.base.BaseFragment;
import app.imageloader.RequestRegistry;
import library.PlaybackQueues;
import listeners.ItemClickListener;
import model.Album;
import model.Song;

import java.util.List;

public class AlbumDetailFragment extends BaseFragment implements View.OnClickListener, ItemClickListener<Song> {

    private AlbumDetailsBinding binding;

    private LinearLayoutManager layoutManager;
    private AlbumTracksAdapter adapter;

    /**
     * Stays -1 until setAlbumId or the saved state supplies an id.
     */
    private long albumId = -1;

    private static final String TAG = "b";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AlbumDetailsBinding.inflate(inflater, container, false);

        // Set listeners
        binding.closeButton.setOnClickListener(this);
        binding.shuffleButton.setOnClickListener(this);

        // Prepare recycler view
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new CustomItemAnimator());

        return binding.getRoot();
    }

    /**
     * Must be called before the fragment goes through its lifecycle; onSaveInstanceState and
     * onCreate then carry the value across recreation.
     */
    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated fragment is built without a call to setAlbumId, so the id has to come back
        // from the bundle written in onSaveInstanceState. On a first start the bundle is null and
        // the field keeps whatever setAlbumId stored.
        if (savedInstanceState != null)
            this.albumId = savedInstanceState.getLong("albumId", -1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a library that finished loading before this view existed; binding is only set
        // once onCreateView has run.
        if (getLibrary() != null) {
            onLibraryLoaded();
        }
    }

    @Override
    public void onItemClick(Song track, View view) {

        // Taps made before the playback service or the library is ready are ignored.
        if (getPlaybackService() == null || getLibrary() == null) return;

        Pair<List<Song>, Integer> trackQueue = PlaybackQueues.queueAroundSong(
                getLibrary(),
                track.getId(),
                Browser.Scope.ALBUM
        );

        // The pair's first value is the album queue and its second is the tapped song's index in
        // that queue.
        getPlaybackService().getPlayer().setQueue(trackQueue.first, trackQueue.second, true);
    }

    @Override
    public void onLibraryLoaded() {
        if (getLibrary() == null) return;

        Album album = getLibrary().getAlbum(albumId);
        // An id the library does not know leaves the header and the list untouched.
        if (album == null) return;

        binding.albumName.setText(album.getName());
        RequestRegistry.newRequest(album.getArtistName(), album.getName())
                .withLoadingRes(R.drawable.placeholder_album)
                .withFallbackRes(R.drawable.placeholder_album)
                .withFile(album.getArtPath())
                .load(binding.coverImage);

        // A new adapter is built on each call, so a repeated library load replaces the rows
        // instead of adding to them.
        adapter = new AlbumTracksAdapter(album);
        adapter.setClickListener(this);
        binding.recyclerView.setAdapter(adapter);

        List<Song> tracks = getLibrary().getAlbumTracks(album.getId());
        adapter.updateTracks(tracks, true);

        // Fit the cover area into the space left free by the track list
        binding.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Runs from post so the heights are read after layout. For example, a 1800 px
                // coordinator and a 1400 px list give 400; with a 600 px app bar the cover gets
                // 400. A list taller than the coordinator gives a negative value, which is clamped
                // to 0.
                int maxHeight = binding.coordinatorLayout.getHeight() - binding.recyclerView.getHeight();
                if (binding.coverLayout.getLayoutParams() != null) {
                    binding.coverLayout.getLayoutParams().height = Math.max(
                            Math.min(maxHeight, binding.appBarLayout.getHeight()),
                            0
                    );
                    binding.coverLayout.requestLayout();
                }
            }
        });

        Log.v(TAG, "Fetched " + tracks.size() + " from the library");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same "albumId" key that onCreate reads back.
        outState.putLong("albumId", albumId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_close:
                // Removes this screen by undoing the back-stack transaction that added it.
                getParentFragmentManager().popBackStack();
                break;
            case R.id.action_shuffle:
                if (getPlaybackService() == null || getLibrary() == null) return;

                Pair<List<Song>, Integer> trackQueue = PlaybackQueues.albumQueue(getLibrary(), albumId);
                // Math.random returns a value in [0,1), so 12 tracks give an index from 0 to 11,
                // and an empty album gives 0.
                int randomIndex = (int) (Math.random() * trackQueue.first.size());

                getPlaybackService().getPlayer().setQueue(
                        trackQueue.first,
                        randomIndex,
                        false
                );
                // The queue is set first, and only then are shuffle and playback switched on for
                // the same player.
                getPlaybackService().getPlayer().setShuffle(true);
                getPlaybackService().getPlayer().play();
                break;
        }
    }

}

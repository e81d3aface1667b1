/*
 * Shows one artist's name, image and songs once the library is available. It fills the screen
 * either right after the view is created or later from onLibraryLoaded. Tapping a song builds an
 * artist-scoped queue around it and plays at once. Shuffle queues all the artist's songs from a
 * random start, shuffles and plays. The artist id comes from setArtistId and survives recreation
 * through the saved state.
 */
package artistdetail;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.mandoline.core.base.BaseFragment;

import java.util.List;

import animation.CustomItemAnimator;
import app.imageloader.RequestRegistry;
import app.ui.tracks.TracksAdapter;
import browser.Browser;
import library.PlaybackQueues;
import listeners.ItemClickListener;
import model.Artist;
import model.Song;
import ui.binding.ArtistDetailsBinding;

/**
 * An artist's screen: the name, the artist's image and the songs; a tap plays the artist's songs
 * from that one, and shuffle plays them all in random order.
 */
public class ArtistDetailFragment extends BaseFragment implements View.OnClickListener, ItemClickListener<Song> {
    private ArtistDetailsBinding binding;
    /**
     * -1 until setArtistId or a restored state supplies an id.
     */
    private long artistId = -1;

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A recreated fragment is a new instance without the setter's value, so the id is read
            // back from the saved state.
            artistId = savedInstanceState.getLong("artistId", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ArtistDetailsBinding.inflate(inflater, container, false);
        binding.closeButton.setOnClickListener(this);
        binding.shuffleButton.setOnClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setItemAnimator(new CustomItemAnimator());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the library is already loaded, the screen is filled now; otherwise onLibraryLoaded
        // does it later.
        if (getLibrary() != null) {
            onLibraryLoaded();
        }
    }

    @Override
    public void onLibraryLoaded() {
        Artist artist = getLibrary().getArtist(artistId);
        // An unknown id leaves the name, image and list empty.
        if (artist == null) {
            return;
        }
        binding.artistName.setText(artist.getName());
        // The image request is keyed by the artist's name, with the album placeholder shown both
        // while loading and as the fallback.
        RequestRegistry.newRequest(artist.getName(), null)
                .withLoadingRes(R.drawable.placeholder_album)
                .withFallbackRes(R.drawable.placeholder_album)
                .load(binding.coverImage);
        TracksAdapter adapter = new TracksAdapter();
        adapter.setClickListener(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.updateTracks(getLibrary().getArtistSongs(artistId), true);
    }

    @Override
    public void onItemClick(Song track, View view) {
        if (getPlaybackService() == null || getLibrary() == null) return;
        Pair<List<Song>, Integer> queue = PlaybackQueues.queueAroundSong(getLibrary(), track.getId(), Browser.Scope.ARTIST);
        // The queue starts at the index queueAroundSong returns for the tapped song and plays
        // immediately.
        getPlaybackService().getPlayer().setQueue(queue.first, queue.second, true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("artistId", artistId);
    }

    @Override
    public void onClick(View v) {
        // The listeners were set on closeButton and shuffleButton, so these branches match only if
        // those views carry these ids.
        if (v.getId() == R.id.action_close) {
            getParentFragmentManager().popBackStack();
        } else if (v.getId() == R.id.action_shuffle) {
            if (getPlaybackService() == null || getLibrary() == null) return;
            Pair<List<Song>, Integer> queue = PlaybackQueues.artistQueue(getLibrary(), artistId);
            // Picks a start index in 0..size-1; for example, 10 songs give 0 to 9. With no songs
            // the index is 0, setShuffle skips the empty queue and play returns at once.
            int randomIndex = (int) (Math.random() * queue.first.size());
            // Not played yet, because shuffling first moves the chosen song to a new position.
            // play() then starts whichever song stays current.
            getPlaybackService().getPlayer().setQueue(queue.first, randomIndex, false);
            getPlaybackService().getPlayer().setShuffle(true);
            getPlaybackService().getPlayer().play();
        }
    }
}

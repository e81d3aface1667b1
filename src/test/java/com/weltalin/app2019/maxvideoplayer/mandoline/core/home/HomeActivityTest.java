/*
 * Exercises HomeActivity over a library of five tracks: the Artists, Albums and Tracks tabs, the
 * album and artist detail screens, playback through PlayerService and the mini player, and the
 * storage permission request. Most tests call start(), which grants storage access, builds the
 * activity and settles until the tracks tab lays out all five rows. AlbumCoversTest also uses the
 * static helpers settle, page, list and rows. page finds a tab fragment inside the BrowseFragment
 * in main_frame, list forces a layout so the RecyclerView's rows exist, and rows turns each row
 * into its joined texts for comparison.
 */
package com.weltalin.app2019.maxvideoplayer.mandoline.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.TestMedia;
import com.weltalin.app2019.maxvideoplayer.mandoline.audio.service.PlayerService;
import com.weltalin.app2019.maxvideoplayer.mandoline.core.browse.BrowseFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.ui.albumdetail.AlbumDetailFragment;
import app.ui.albums.AlbumsFragment;
import app.ui.artists.ArtistsFragment;
import app.ui.tracks.TracksFragment;
import artistdetail.ArtistDetailFragment;
import model.Song;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PlayerService service;
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        // Two artists and three albums: Ann has First (two tracks) and Second, and Bob has Third;
        // the titles sort in a different order from the files.
        TestMedia.file(folder.getRoot(), "Ann/First", "01 Song C.mp3", 100);
        TestMedia.file(folder.getRoot(), "Ann/First", "02 Song A.mp3", 100);
        TestMedia.file(folder.getRoot(), "Ann/Second", "01 Song B.mp3", 100);
        TestMedia.file(folder.getRoot(), "Bob/Third", "01 Song A.mp3", 100);
        TestMedia.file(folder.getRoot(), "Bob/Third", "02 Song D.mp3", 100);
        TestMedia.useStore(folder.getRoot());
        // Every media source reports a duration of 180000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // The service is kept so tests can read the player's queue and current song.
        service = TestMedia.bindablePlayerService();
    }

    private void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Setup is done once the tracks page exists and shows all five rows.
        settle(() -> page(TracksFragment.class) != null && rows(page(TracksFragment.class).getView()).size() == 5);
    }

    static void settle(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        TestMedia.waitFor(() -> {
            // Each poll advances the main looper by 50 ms so posted and delayed work runs before
            // the condition is checked again, and TestMedia.waitFor repeats the poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    private BrowseFragment browse() {
        return browse(activity);
    }

    static BrowseFragment browse(HomeActivity activity) {
        // Returns null while main_frame holds no fragment, as it does before storage access is
        // granted.
        return (BrowseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private <T extends Fragment> T page(Class<T> type) {
        return page(activity, type);
    }

    static <T extends Fragment> T page(HomeActivity activity, Class<T> type) {
        // Only child fragments that already have a view count, so null means the page is missing
        // or not yet created.
        for (Fragment fragment : browse(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static RecyclerView list(View view) {
        // Accepts either the RecyclerView itself or a view holding one with id recycler.
        RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : view.findViewById(R.id.recycler);
        // Measuring and laying out at a fixed 1000 by 3000 pixels binds the visible rows, so
        // getChildCount and getChildAt can see them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** The texts of each row of the list in the view, joined by " | ". */
    static List<String> rows(View view) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(view);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static String texts(View view) {
        // A TextView gives its text, and any other leaf view gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    // Empty child texts are skipped so the separator never doubles: a row of "Song
                    // A", an empty view and "Ann" gives "Song A | Ann".
                    text.append(text.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return text.toString();
    }

    private Fragment top() throws Exception {
        // Idling first lets the fragment transaction queued by a click commit before main_frame is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private Song playing() {
        return service.getPlayer().getCurrentSong();
    }

    @Test
    public void theTabsShowWithIconsAndListArtistsAlbumsAndTracksByTitle() throws Exception {
        start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(tabs.getTabAt(i).getIcon());
        }
        // Artists and albums are listed by name and tracks by title, with the two Song A rows
        // ordered Ann then Bob.
        assertEquals(Arrays.asList("Ann", "Bob"), rows(page(ArtistsFragment.class).getView()));
        assertEquals(Arrays.asList("First", "Second", "Third"), rows(page(AlbumsFragment.class).getView()));
        List<String> tracks = rows(page(TracksFragment.class).getView());
        assertEquals(5, tracks.size());
        assertTrue(tracks.get(0).startsWith("Song A | Ann") && tracks.get(1).startsWith("Song A | Bob") && tracks.get(4).startsWith("Song D"));
    }

    @Test
    public void anAlbumShowsItsTracksInOrderAndATapPlaysFromThere() throws Exception {
        start();
        list(page(AlbumsFragment.class).getView()).getChildAt(0).performClick();
        AlbumDetailFragment album = (AlbumDetailFragment) top();
        settle(() -> rows(album.getView()).size() == 2);
        assertEquals("First", ((TextView) album.getView().findViewById(R.id.album_name)).getText().toString());
        List<String> tracks = rows(album.getView());
        // Album rows show the track number and then the title, in track order rather than title
        // order.
        assertTrue(tracks.get(0).startsWith("1 | Song C") && tracks.get(1).startsWith("2 | Song A"));

        // Tapping the second row plays Song A, with the whole album of two songs as the queue.
        list(album.getView()).getChildAt(1).performClick();
        assertEquals("Song A", playing().getTitle());
        assertEquals("Ann", playing().getArtist());
        assertEquals(2, service.getPlayer().getQueue().size());
        assertTrue(service.getPlayer().isPlaying());

        album.getView().findViewById(R.id.action_shuffle).performClick();
        // Shuffle keeps the same two songs, and only the set is compared, not the order.
        assertEquals(new HashSet<>(Arrays.asList("Song A", "Song C")), titles(service.getPlayer().getQueue()));
        assertTrue(service.getPlayer().isPlaying());

        album.getView().findViewById(R.id.action_close).performClick();
        // Close leaves the detail, and main_frame shows the BrowseFragment again.
        assertTrue(top() instanceof BrowseFragment);
    }

    @Test
    public void anArtistShowsItsSongsAndATapPlaysThatArtistsQueue() throws Exception {
        start();
        // Row 1 of the artists tab is Bob; his second row is Song D, and the queue holds his two
        // songs.
        list(page(ArtistsFragment.class).getView()).getChildAt(1).performClick();
        ArtistDetailFragment artist = (ArtistDetailFragment) top();
        settle(() -> rows(artist.getView()).size() == 2);
        assertEquals("Bob", ((TextView) artist.getView().findViewById(R.id.artist_name)).getText().toString());
        list(artist.getView()).getChildAt(1).performClick();
        assertEquals("Song D", playing().getTitle());
        assertEquals(new HashSet<>(Arrays.asList("Song A", "Song D")), titles(service.getPlayer().getQueue()));
    }

    @Test
    public void aTrackTapPlaysThatSongAmongAllAndShuffleAllPlaysShuffled() throws Exception {
        start();
        View tracks = page(TracksFragment.class).getView();
        // Row 1 of the tracks tab is Bob's Song A, and the queue holds all five tracks.
        list(tracks).getChildAt(1).performClick();
        assertEquals("Bob", playing().getArtist());
        assertEquals("Song A", playing().getTitle());
        assertEquals(5, service.getPlayer().getQueue().size());

        tracks.findViewById(R.id.action_shuffle).performClick();
        assertEquals(5, service.getPlayer().getQueue().size());
        assertTrue(service.getPlayer().isPlaying());
    }

    @Test
    public void theMiniPlayerShowsTheSongAndPausesAndResumesIt() throws Exception {
        start();
        // Row 3 of the title-sorted tracks is Ann's Song C.
        list(page(TracksFragment.class).getView()).getChildAt(3).performClick();
        TextView title = activity.findViewById(R.id.player_title);
        assertEquals("Song C", title.getText().toString());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.player_subtitle)).getText().toString());
        // The same button toggles: the first click pauses and the second plays.
        activity.findViewById(R.id.action_play_pause).performClick();
        assertTrue(!service.getPlayer().isPlaying());
        activity.findViewById(R.id.action_play_pause).performClick();
        assertTrue(service.getPlayer().isPlaying());
    }

    @Test
    public void withoutStorageAccessItAsksAndLoadsOnceGranted() throws Exception {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Without the permission the activity asks for it and shows no BrowseFragment.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(browse());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, and the permission is also
        // granted on the shadow so later checks pass.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        settle(() -> browse() != null && page(TracksFragment.class) != null && rows(page(TracksFragment.class).getView()).size() == 5);
    }

    /**
     * Titles as a set, for comparing queues whose order is not fixed.
     */
    private static HashSet<String> titles(List<Song> songs) {
        HashSet<String> titles = new HashSet<>();
        for (Song song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }
}

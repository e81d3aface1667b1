/*
 * Tests the per-folder video list that opens when a folder row on the main screen is tapped. setUp
 * writes three Movies files with set modification times and one Camera file, points the store at
 * them and grants both permissions, so the main activity loads at once. open() starts
 * MainActivity1, taps the named folder and returns the fragment placed in fragment_container. The
 * tests then drive the sort and field dialogs, selection, share and delete, and check rows, stored
 * preferences, started intents and service, and files on disk. tearDown clears the static
 * PlayerState.playlist.
 */
package com.weltalin.app2019.maxvideoplayer.Ui.Fragments1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weltalin.app2019.maxvideoplayer.Extra1.Extra_activiry1;
import com.weltalin.app2019.maxvideoplayer.Extra1.PlayerState;
import com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.Services1.FileScanService;
import com.weltalin.app2019.maxvideoplayer.TestMedia;
import com.weltalin.app2019.maxvideoplayer.Ui.Activityes1.MainActivity1;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragment1Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity1 activity;

    @Before
    public void setUp() throws Exception {
        // the store lists the newest first: gamma, beta, alpha
        TestMedia.file(folder.getRoot(), "Movies", "beta.mp4", 3000).setLastModified(1500000000000L);
        TestMedia.file(folder.getRoot(), "Movies", "alpha.mkv", 1000).setLastModified(1400000000000L);
        TestMedia.file(folder.getRoot(), "Movies", "gamma.mp4", 2000).setLastModified(1600000000000L);
        TestMedia.file(folder.getRoot(), "Camera", "clip.mp4", 500);
        TestMedia.useStore(folder.getRoot());
        // Granted up front, so every open() skips the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        PlayerState.playlist.clear();
    }

    /** Starts the main screen and taps the folder row of that name. */
    private VideoListFragment1 open(String name) throws Exception {
        activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        RecyclerView folders = activity.findViewById(R.id.album_recyclerview);
        // Waits for exactly the two folder rows, Movies and Camera.
        TestMedia.waitFor(() -> folders.getAdapter() != null && folders.getChildCount() == 2);
        for (int i = 0; i < folders.getChildCount(); i++) {
            if (((TextView) folders.getChildAt(i).findViewById(R.id.folder_name)).getText().toString().equals(name)) {
                folders.getChildAt(i).performClick();
            }
        }
        // Lets the fragment transaction commit before the container is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (VideoListFragment1) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static RecyclerView list(VideoListFragment1 fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.Image_recyclerview2);
        // The fragment's list is not laid out in the test; measuring it to exactly 1000 × 2000 and
        // laying it out makes its rows exist as children. Each read calls this again, so rows
        // follow adapter changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static List<String> names(VideoListFragment1 fragment) {
        RecyclerView list = list(fragment);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        }
        return names;
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
    }

    /** Clicks the entries of the shown list dialog. */
    private static MaterialDialog clickEntries(int... positions) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView entries = dialog.getRecyclerView();
        // measure(0, 0) is UNSPECIFIED, so the list is tall enough to create a child for every
        // entry; the positions are child indices.
        entries.measure(0, 0);
        entries.layout(0, 0, 500, 2000);
        for (int position : positions) {
            entries.getChildAt(position).performClick();
        }
        return dialog;
    }

    @Test
    public void aFolderTapListsItsVideosAndBackReturnsToTheFolders() throws Exception {
        // With this location field stored before opening, the header shows the folder's path.
        PreferenceStore.setLocationField(RuntimeEnvironment.getApplication(), "location", 4);
        VideoListFragment1 fragment = open("Movies");
        assertEquals(3, names(fragment).size());
        // Compared as a set, because the row order depends on the stored sort.
        assertTrue(names(fragment).containsAll(Arrays.asList("alpha.mkv", "beta.mp4", "gamma.mp4")));
        TextView location = fragment.getView().findViewById(R.id.location);
        assertEquals(View.VISIBLE, location.getVisibility());
        assertEquals(new File(folder.getRoot(), "Movies").getPath(), location.getText().toString());

        Menu menu = new MenuBuilder(activity);
        // Builds the options menu the way the activity would, to check that the search and sort
        // items are offered while the list is shown.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertNotNull(menu.findItem(R.id.menu_search));
        assertNotNull(menu.findItem(R.id.sort_by));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back pops the fragment and leaves the container empty.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void aVideoTapPlaysThatVideoOfTheFolder() throws Exception {
        VideoListFragment1 fragment = open("Movies");
        RecyclerView list = list(fragment);
        list.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Extra_activiry1.class.getName(), intent.getComponent().getClassName());
        assertEquals("lastplay", intent.getStringExtra("type"));
        // The intent gives a string group index into the playlist and a position within that
        // folder's videos; the video found there must be the tapped third row.
        VideoItem played = PlayerState.playlist.get(Integer.parseInt(intent.getStringExtra("group"))).getVideos().get(intent.getIntExtra("position", -1));
        assertEquals(names(fragment).get(2), played.displayName);

        // The fragment's last-play button starts position 0 of the same folder, which is the first
        // row shown.
        fragment.getView().findViewById(R.id.lin_last_play).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals(PlayerState.playlist.get(Integer.parseInt(intent.getStringExtra("group"))).getVideos().get(0).displayName, names(fragment).get(0));
    }

    @Test
    public void sortByStoresThePickAndReordersTheList() throws Exception {
        try (RandomAccessFile film = new RandomAccessFile(new File(folder.getRoot(), "Movies/film.mkv"), "rw")) {
            // A sparse file of 3,000,000,000 bytes, larger than Integer.MAX_VALUE (2,147,483,647);
            // it is created before open() so it is listed.
            film.setLength(3000000000L); // sparse, past an int
        }
        VideoListFragment1 fragment = open("Movies");
        menu(R.id.sort_by);
        clickEntries(2);
        assertEquals(2, PreferenceStore.getSortIndex(activity, "selected_index"));
        // Entry 2 is stored as index 2 and orders by size, largest first: film (3e9), beta (3000),
        // gamma (2000), alpha (1000).
        assertEquals(Arrays.asList("film.mkv", "beta.mp4", "gamma.mp4", "alpha.mkv"), names(fragment));
        fragment = open("Movies");
        // Reopening the folder keeps the stored order.
        assertEquals(Arrays.asList("film.mkv", "beta.mp4", "gamma.mp4", "alpha.mkv"), names(fragment));
        menu(R.id.sort_by);
        clickEntries(0);
        // Entry 0 puts the rows in name order.
        assertEquals(Arrays.asList("alpha.mkv", "beta.mp4", "film.mkv", "gamma.mp4"), names(fragment));
    }

    @Test
    public void fieldsStoreThePicksAndTheRowsShowJustThose() throws Exception {
        VideoListFragment1 fragment = open("Movies");
        View row = list(fragment).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.file_size).getVisibility());
        // By default a row shows its size and hides its location.
        assertEquals(View.GONE, row.findViewById(R.id.file_location).getVisibility());

        menu(R.id.fields);
        MaterialDialog dialog = clickEntries(1, 5, 4);
        // The three taps are stored at once, before the positive button, as "0:4:".
        assertEquals("0:4:", PreferenceStore.getSelectedFields(activity, "multiselected_index"));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The "Data Change" toast follows the positive button; the rows are read only after it.
        TestMedia.waitFor(() -> "Data Change".equals(ShadowToast.getTextOfLatestToast()));
        row = list(fragment).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.file_size).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.file_length).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.file_location).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.location).getVisibility());
    }

    @Test
    public void selectAllThenShareSendsEveryFileAsVideos() throws Exception {
        VideoListFragment1 fragment = open("Movies");
        View bar = fragment.getView().findViewById(R.id.toolbar_bottom);
        list(fragment).getChildAt(0).performLongClick();
        // A long click shows the bottom bar.
        assertEquals(View.VISIBLE, bar.getVisibility());
        fragment.getView().findViewById(R.id.menu_allselect).performClick();
        // The first select-all selects all 3 videos.
        assertEquals(3, VideoListFragment1.adapter.getSelectedCount());
        fragment.getView().findViewById(R.id.menu_allselect).performClick();
        // The second select-all clears them, hides the bar and shows the last-play button again;
        // the third selects all again, ready for share.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.lin_last_play).getVisibility());
        fragment.getView().findViewById(R.id.menu_allselect).performClick();
        fragment.getView().findViewById(R.id.menu_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("video/*", share.getType());
        ArrayList<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, files.size());
        assertEquals(0, VideoListFragment1.adapter.getSelectedCount());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void deleteRemovesTheSelectedVideosAndTheFolderCountFollows() throws Exception {
        VideoListFragment1 fragment = open("Movies");
        List<String> before = names(fragment);
        // With no sort stored, the rows are in name order.
        assertEquals(Arrays.asList("alpha.mkv", "beta.mp4", "gamma.mp4"), before);
        RecyclerView list = list(fragment);
        list.getChildAt(0).performLongClick();
        // A long click on row 0 and a click on row 1 select the first two videos.
        list.getChildAt(1).performClick();
        fragment.getView().findViewById(R.id.menu_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the third video is left, in the list and on disk, and the bottom bar gives way to
        // the last-play button.
        assertEquals(Arrays.asList(before.get(2)), names(fragment));
        assertFalse(new File(folder.getRoot(), "Movies/" + before.get(0)).exists());
        assertFalse(new File(folder.getRoot(), "Movies/" + before.get(1)).exists());
        assertTrue(new File(folder.getRoot(), "Movies/" + before.get(2)).exists());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.toolbar_bottom).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.lin_last_play).getVisibility());
        Intent scan = shadowOf(activity).getNextStartedService();
        // Deleting starts FileScanService with action "Album".
        assertEquals(FileScanService.class.getName(), scan.getComponent().getClassName());
        assertEquals("Album", scan.getStringExtra("action"));

        activity.onBackPressed();
        RecyclerView folders = activity.findViewById(R.id.album_recyclerview);
        // Back on the folder screen, this polls until the Movies row shows the new count of 1.
        TestMedia.waitFor(() -> {
            for (int i = 0; i < folders.getChildCount(); i++) {
                if (((TextView) folders.getChildAt(i).findViewById(R.id.folder_count)).getText().toString().equals("1 videos")
                        && ((TextView) folders.getChildAt(i).findViewById(R.id.folder_name)).getText().toString().equals("Movies")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void theScanServiceSendsStartedThenTheVideos() throws Exception {
        final List<Integer> codes = new ArrayList<>();
        final List<Bundle> results = new ArrayList<>();
        // Bound to the main looper, so results arrive only when that looper runs; codes and
        // bundles are collected in order.
        ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
                results.add(resultData);
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileScanService.class)
                .putExtra("receiver", receiver).putExtra("action", "Album");
        // Runs the service's intent handling directly, without starting it through the system; the
        // following idle delivers the posted results.
        Robolectric.buildIntentService(FileScanService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(10, 11), codes);
        List<VideoItem> videos = (List<VideoItem>) results.get(1).getSerializable("FilesList");
        // Code 10 comes first and 11 second; the second bundle's FilesList holds all 4 videos, the
        // three in Movies plus clip.mp4.
        assertEquals(4, videos.size());
    }
}

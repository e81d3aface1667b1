/*
 * Drives the main folder screen under Robolectric against a temporary tree of media files. Each
 * test builds MainActivity1, waits for the folder list to fill, then clicks rows, menu items,
 * drawer entries or dialog buttons. It then checks the started intents, toasts, dialogs, files on
 * disk and the static PlayerState.playlist. setUp writes four files in two folders and points the
 * media store at them through TestMedia, so every test starts from the same two folders. tearDown
 * empties the static playlist so folders from one test do not reach the next.
 */
package com.weltalin.app2019.maxvideoplayer.Ui.Activityes1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.weltalin.app2019.maxvideoplayer.Extra1.Extra_activiry1;
import com.weltalin.app2019.maxvideoplayer.Extra1.PlayerState;
import com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.TestMedia;
import com.weltalin.app2019.maxvideoplayer.widgets1.ClearableAutoCompleteTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adapter.SearchAdapter;
import model.VideoItem;
import utils.FontUtils;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class MainActivity1Test {
    /**
     * The two permissions that are granted before start and also expected in the activity's own
     * request; the request test compares them as ordered lists, so the order here must match the
     * activity's.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * JUnit gives each test a fresh directory and deletes it afterwards; all fake media files live
     * under it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestMedia.file(folder.getRoot(), "Movies", "holiday.mp4", 1000);
        TestMedia.file(folder.getRoot(), "Movies", "party.mkv", 2000);
        TestMedia.file(folder.getRoot(), "Camera", "clip.mp4", 500);
        // A non-video file in Camera: the expected row "Camera 1 videos" shows it is not counted.
        TestMedia.file(folder.getRoot(), "Camera", "notes.txt", 10);
        // Points TestMedia's store at the temporary root, so the activity's folder loader finds
        // the files written above.
        TestMedia.useStore(folder.getRoot());
    }

    @After
    public void tearDown() {
        // PlayerState.playlist is static and outlives the activity, so clearing it keeps rowOf and
        // the size checks from seeing folders left by an earlier test.
        PlayerState.playlist.clear();
    }

    /**
     * The grant is set on the application shadow before the activity is built, so setup goes down
     * the granted path and starts loading folders instead of asking.
     */
    static MainActivity1 startGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(MainActivity1.class).setup().get();
    }

    static RecyclerView folders(MainActivity1 activity) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.album_recyclerview);
        // Polls until the adapter exists, has items and the RecyclerView has laid out child views,
        // because rows() reads child views rather than adapter items.
        TestMedia.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /**
     * Builds "name count" strings such as "Movies 2 videos" from each visible row and sorts them,
     * so the assertions do not depend on the order the adapter uses.
     */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.folder_name)).getText() + " " + ((TextView) row.findViewById(R.id.folder_count)).getText());
        }
        Collections.sort(rows);
        return rows;
    }

    @Test
    public void withStorageGrantedTheFoldersAreListedWithTheirCounts() throws Exception {
        MainActivity1 activity = startGranted();
        RecyclerView list = folders(activity);
        assertEquals(Arrays.asList("Camera 1 videos", "Movies 2 videos"), rows(list));
        // Once the folders show, the loading spinner is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.images_loader).getVisibility());
    }

    @Test
    public void withoutTheGrantPermissionIsAskedAndTheFoldersLoadOnceGranted() throws Exception {
        // Built without a grant, so setup goes down the request path.
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // Code 1 is the same code fed back to onRequestPermissionsResult below.
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        RecyclerView list = activity.findViewById(R.id.album_recyclerview);
        // Nothing is loaded before the answer, so the list has no adapter yet.
        assertNull(list.getAdapter());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The shadow grant is set first so that any permission check made inside the callback also
        // passes; 0 is PackageManager.PERMISSION_GRANTED for both entries.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, 0});
        assertEquals(Arrays.asList("Camera 1 videos", "Movies 2 videos"), rows(folders(activity)));
    }

    static MainActivity1 startWithFolders() throws Exception {
        MainActivity1 activity = startGranted();
        folders(activity);
        return activity;
    }

    /**
     * Returns the index of the named folder in the static playlist, used below as the adapter
     * position for setSelected; an AssertionError carrying the name fails the test when no folder
     * has that name.
     */
    static int rowOf(String folderName) {
        for (int i = 0; i < PlayerState.playlist.size(); i++) {
            if (PlayerState.playlist.get(i).getDisplayName().equals(folderName)) {
                return i;
            }
        }
        throw new AssertionError(folderName);
    }

    @Test
    public void searchPlaysThePickedVideoAndKeepsEveryVideoForTheNextSearch() throws Exception {
        MainActivity1 activity = startWithFolders();
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        ClearableAutoCompleteTextView box = activity.findViewById(R.id.search_box);
        // Opening search must make both the toolbar and the search box visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, box.getVisibility());

        // Upper-case "MP4" still matches holiday.mp4 and clip.mp4 but not party.mkv, giving the 2
        // suggestions waited for below.
        box.setText("MP4");
        SearchAdapter adapter = (SearchAdapter) box.getAdapter();
        TestMedia.waitFor(() -> adapter.getCount() == 2);
        // The name is taken before the click, so the check below can tie the started video to this
        // exact suggestion.
        String picked = adapter.getItem(1).displayName;
        box.getOnItemClickListener().onItemClick(null, null, 1, 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Extra_activiry1.class.getName(), intent.getComponent().getClassName());
        assertEquals("file", intent.getStringExtra("type"));
        List<VideoItem> sent = (List<VideoItem>) intent.getSerializableExtra("data");
        // The intent carries a list and a "pos" index into it; the video at that index must be the
        // picked one, whatever order the list has.
        assertEquals(picked, sent.get(intent.getIntExtra("pos", -1)).displayName);
        // After a pick the box hides and its text is emptied.
        assertEquals(View.GONE, box.getVisibility());
        assertEquals("", box.getText().toString());

        // "par" matches only party.mkv; getting 1 after a pick shows that later searches still
        // cover every video, not just the list sent to the player.
        box.setText("par");
        TestMedia.waitFor(() -> adapter.getCount() == 1);
    }

    @Test
    public void aReloadDoesNotRepeatTheSuggestions() throws Exception {
        MainActivity1 activity = startWithFolders();
        ClearableAutoCompleteTextView box = activity.findViewById(R.id.search_box);
        SearchAdapter first = (SearchAdapter) box.getAdapter();
        // forceLoad reruns the folder loader; waiting for a different adapter object shows that
        // the reload rebuilt the suggestions.
        activity.getLoaderManager().getLoader(0).forceLoad();
        TestMedia.waitFor(() -> box.getAdapter() != first);
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        box.setText("mp4");
        // The count is still 2 after the reload, so the suggestions were replaced rather than
        // added to.
        TestMedia.waitFor(() -> box.getAdapter().getCount() == 2);
    }

    @Test
    public void theClearButtonEmptiesTheTextThenHidesTheBar() throws Exception {
        MainActivity1 activity = startWithFolders();
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        ClearableAutoCompleteTextView box = activity.findViewById(R.id.search_box);
        box.setText("holiday");
        // An ACTION_UP two pixels inside the right edge of the box, where the clear control sits.
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, box.getWidth() - 2, 5, 0);
        box.onTouchEvent(tap);
        // The first tap on a box that holds text only clears the text and keeps the bar shown.
        assertEquals("", box.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        // The second tap on the now-empty box hides the whole toolbar.
        box.onTouchEvent(tap);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void lastPlayWithNothingToPlayShowsTheToast() throws Exception {
        // Switches the store to an empty directory before start, so no folders load.
        TestMedia.useStore(folder.newFolder("nothing"));
        MainActivity1 activity = startGranted();
        activity.findViewById(R.id.lin_last_play).performClick();
        assertEquals("No any video available for playback", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void lastPlayStartsTheStoredVideoOnlyWhenBothPositionsAreStored() throws Exception {
        MainActivity1 activity = startWithFolders();
        PreferenceStore.putString(activity, "LAST_GROUP_POSITON1", "1");
        // With only the group key stored, the click starts nothing.
        activity.findViewById(R.id.lin_last_play).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With both keys stored, the click opens the player with position 0 as an int extra and
        // group "1" as a string extra.
        PreferenceStore.putString(activity, "LAST_POSITON1", "0");
        activity.findViewById(R.id.lin_last_play).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Extra_activiry1.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals("1", intent.getStringExtra("group"));
        assertEquals("lastplay", intent.getStringExtra("type"));

        // the stored folder is gone: the player closes as for a missing file
        PreferenceStore.putString(activity, "LAST_GROUP_POSITON1", "2");
        activity.findViewById(R.id.lin_last_play).performClick();
        // Only folders 0 and 1 exist, so group "2" points at no folder; the player, built from
        // that intent, finishes during setup.
        assertTrue(Robolectric.buildActivity(Extra_activiry1.class, shadowOf(activity).getNextStartedActivity()).setup().get().isFinishing());
    }

    @Test
    public void selectionShowsTheBottomBarSelectAllTogglesAndBackClears() throws Exception {
        MainActivity1 activity = startWithFolders();
        // The list is already filled, so this returns it at once.
        RecyclerView list = folders(activity);
        View bottom = activity.findViewById(R.id.lin_bottom_menu);
        // A long click enters selection with row 0 selected and shows the bottom bar; a plain
        // click then adds row 1, making 2.
        list.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        list.getChildAt(1).performClick();
        assertEquals(2, MainActivity1.videoAdapter.getSelectedCount());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        // Clicking both rows again deselects them, and with nothing selected the bar hides.
        assertEquals(View.GONE, bottom.getVisibility());

        // menu_allselect toggles: the first click selects both folders and the second clears them.
        activity.findViewById(R.id.menu_allselect).performClick();
        assertEquals(2, MainActivity1.videoAdapter.getSelectedCount());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        activity.findViewById(R.id.menu_allselect).performClick();
        assertEquals(0, MainActivity1.videoAdapter.getSelectedCount());

        list.getChildAt(0).performLongClick();
        // The first back only clears the selection and keeps the activity open; the second back,
        // with nothing selected, finishes it.
        activity.onBackPressed();
        assertEquals(0, MainActivity1.videoAdapter.getSelectedCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteRemovesTheSelectedFoldersVideosOnlyAfterYes() throws Exception {
        // Adds a third folder, giving three playlist entries for this test.
        TestMedia.file(folder.getRoot(), "Music videos", "song.mp4", 100);
        MainActivity1 activity = startWithFolders();
        MainActivity1.videoAdapter.setSelected(rowOf("Movies"), true);
        MainActivity1.videoAdapter.setSelected(rowOf("Music videos"), true);
        MainActivity1.videoAdapter.setSelected(rowOf("Camera"), true);
        // Selecting and then deselecting Camera leaves only Movies and Music videos selected.
        MainActivity1.videoAdapter.setSelected(rowOf("Camera"), false);

        activity.findViewById(R.id.menu_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work posted to the main looper by the button, so the checks see its effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, PlayerState.playlist.size());
        assertTrue(new File(folder.getRoot(), "Movies/party.mkv").exists());

        activity.findViewById(R.id.menu_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "Yes" removes both selected folders from the playlist and their files from disk, leaves
        // Camera untouched and hides the bottom bar.
        assertEquals(1, PlayerState.playlist.size());
        assertEquals("Camera", PlayerState.playlist.get(0).getDisplayName());
        assertFalse(new File(folder.getRoot(), "Movies/party.mkv").exists());
        assertFalse(new File(folder.getRoot(), "Music videos/song.mp4").exists());
        assertTrue(new File(folder.getRoot(), "Camera/clip.mp4").exists());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_bottom_menu).getVisibility());
    }

    @Test
    public void propertiesShowTheCountAndTotalSizeThenClearTheSelection() throws Exception {
        // Camera now holds clip.mp4 (500 bytes) and more.mp4 (1036 bytes): 2 videos and 1536
        // bytes, which formatFileSize shows as "1.5 KB"; the 10 bytes of notes.txt are not
        // counted.
        TestMedia.file(folder.getRoot(), "Camera", "more.mp4", 1036);
        MainActivity1 activity = startWithFolders();
        MainActivity1.videoAdapter.setSelected(rowOf("Camera"), true);
        // On this screen menu_share opens a properties dialog, not a share intent.
        activity.findViewById(R.id.menu_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2 videos", ((TextView) dialog.findViewById(R.id.contain_name)).getText().toString());
        assertEquals("1.5 KB", ((TextView) dialog.findViewById(R.id.totalsize_name)).getText().toString());
        // Showing the properties clears the selection and hides the bar.
        assertEquals(0, MainActivity1.videoAdapter.getSelectedCount());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_bottom_menu).getVisibility());
    }

    @Test
    public void fileSizesReadInTheLargestWholeUnit() {
        // Zero gives a bare "0"; 512 stays in bytes; 1536 / 1024 = 1.5 gives "1.5 KB"; 1048576 =
        // 1024 × 1024 gives "1 MB" with no decimal part.
        assertEquals("0", MainActivity1.formatFileSize(0));
        assertEquals("512 B", MainActivity1.formatFileSize(512));
        assertEquals("1.5 KB", MainActivity1.formatFileSize(1536));
        assertEquals("1 MB", MainActivity1.formatFileSize(1048576));
    }

    /**
     * Fires the drawer item's action straight through the NavigationView menu, without opening the
     * drawer.
     */
    static void drawerItem(MainActivity1 activity, int id) {
        NavigationView nav = activity.findViewById(R.id.nv);
        nav.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void aThemeColourRecoloursTheBarsAndMovesTheCheckMark() throws Exception {
        MainActivity1 activity = startWithFolders();
        drawerItem(activity, R.id.themes);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_blue_color).performClick();
        // A swatch click recolours the status bar at once.
        assertEquals(Color.parseColor("#00066B"), activity.getWindow().getStatusBarColor());
        assertEquals(R.drawable.checked, shadowOf(((ImageView) dialog.findViewById(R.id.img_blue_color)).getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.btn_pink_color).performClick();
        assertEquals(Color.parseColor("#76005D"), activity.getWindow().getStatusBarColor());
        // The check mark moves: the previous swatch goes back to ovel_transparant and the tapped
        // one shows checked.
        assertEquals(R.drawable.ovel_transparant, shadowOf(((ImageView) dialog.findViewById(R.id.img_blue_color)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.checked, shadowOf(((ImageView) dialog.findViewById(R.id.img_pink_color)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theDrawerOpensSettingsSharesRatesAndShowsMoreApps() throws Exception {
        MainActivity1 activity = startWithFolders();
        drawerItem(activity, R.id.setting_activity);
        // Each drawer action starts one activity, and these are read back in order with
        // getNextStartedActivity.
        assertEquals(SettingActivity11.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        drawerItem(activity, R.id.share);
        // Share wraps an ACTION_SEND in a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text ends with the store details link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI comes from this package's ".provider" authority, and the image behind it
        // is written non-empty to image.png in the external cache directory.
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(new File(activity.getExternalCacheDir(), "image.png").length() > 0);

        drawerItem(activity, R.id.rate);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        drawerItem(activity, R.id.more);
        assertEquals(FontUtils.moreAppsUrl, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withNoAppForTheLinkTheToastShows() throws Exception {
        MainActivity1 activity = startWithFolders();
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException; none is registered here, so both links fail over to the
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        drawerItem(activity, R.id.rate);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        // Reset so that the next assertion can only see a toast from the second tap.
        ShadowToast.reset();
        drawerItem(activity, R.id.more);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPlayClosesTheDrawer() throws Exception {
        MainActivity1 activity = startWithFolders();
        DrawerLayout drawer = activity.findViewById(R.id.activity_main123);
        // Opens without animation, so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        drawerItem(activity, R.id.video_play);
        // Closing animates, so each loop pass advances the main looper by one 16 ms frame and
        // calls computeScroll to step the drawer. The loop stops once the drawer is closed or
        // after 100 frames.
        for (int frame = 0; frame < 100 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void withoutWriteSettingsThePermissionAnswerLeadsToTheSystemPage() throws Exception {
        MainActivity1 activity = startWithFolders();
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // Marks WRITE_SETTINGS as errored for this app in the AppOpsManager shadow. With it
        // denied, the permission answer shows a dialog, and its yes button opens the system
        // write-settings page for this package.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, 0});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }
}

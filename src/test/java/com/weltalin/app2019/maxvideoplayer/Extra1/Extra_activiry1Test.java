/*
 * Drives the video player activity under Robolectric through its intents, buttons, touches and
 * stored settings, and checks what the shared static media player and the views show. Before each
 * test, setUp gives the shadow media player three one-minute clips and puts them, as one folder,
 * into the static playlist; tearDown clears that playlist and destroys any activity still alive.
 * The play helper builds the activity, then hands it the surface and reports the player prepared,
 * since Robolectric does neither. Tests that change the clip call prepared again themselves.
 * Settings are written through PreferenceStore before a playFile call, so the next activity built
 * reads them.
 */
package com.weltalin.app2019.maxvideoplayer.Extra1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.TestMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import model.FolderItem;
import model.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class Extra_activiry1Test {
    /**
     * The three clips, used both for the playlist folder and for the list that playFile passes as
     * an extra; a test may append more before playing.
     */
    private final ArrayList<VideoItem> videos = new ArrayList<>();
    /**
     * Kept for tearDown and for tests that pause, restart or destroy the activity. play overwrites
     * it, so a test that plays twice destroys the first activity itself before playing again.
     */
    private ActivityController<Extra_activiry1> controller;

    @Before
    public void setUp() {
        // Each clip gets media info with a 60000 ms duration and a 0 ms preparation delay, so the
        // shadow player accepts these paths and reports a one-minute length.
        for (String name : new String[]{"one.mp4", "two.mp4", "three.mp4"}) {
            VideoItem video = new VideoItem();
            video.path = "/videos/" + name;
            video.displayName = name;
            videos.add(video);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        FolderItem folder = new FolderItem();
        // The folder holds a copy of the list, so a clip appended to videos later reaches
        // playFile's extras but not this folder.
        folder.setVideos(new ArrayList<>(videos));
        // The playlist is static and outlives the test, hence the clear in tearDown. Group "0" in
        // a lastplay intent means this first folder.
        PlayerState.playlist.add(folder);
    }

    @After
    public void tearDown() {
        PlayerState.playlist.clear();
        // A test may already have destroyed the activity itself, so it is destroyed here only
        // while it is still alive.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    private Extra_activiry1 play(Intent intent) {
        // The caller's intent only carries extras; the target class is set here, and setup runs
        // create, start, resume and makes the activity visible.
        intent.setClass(RuntimeEnvironment.getApplication(), Extra_activiry1.class);
        controller = Robolectric.buildActivity(Extra_activiry1.class, intent).setup();
        Extra_activiry1 activity = controller.get();
        // A screen that finished during create, such as one whose file failed to set, is returned
        // as it is, with no surface or prepared step.
        if (!activity.isFinishing()) {
            // the system creates the surface once the window shows
            activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.SurfaceView)).getHolder());
            prepared();
        }
        return activity;
    }

    private Extra_activiry1 playFile(int pos) {
        // The list goes as the "data" extra with type "file" and the chosen index as "pos"; pos 1,
        // for example, is two.mp4.
        return play(new Intent().putExtra("type", "file").putExtra("data", videos).putExtra("pos", pos));
    }

    /** The platform reports a prepared player (a 4:3 video) to its listener; the shadow leaves that to the test. */
    private static void prepared() {
        // Sets the shadow's video size fields to 640 by 480, the 4:3 ratio from which the ratio
        // and pinch tests expect the surface to be sized.
        ReflectionHelpers.setField(shadowOf(Extra_activiry1.mediaPlayer), "videoWidth", 640);
        ReflectionHelpers.setField(shadowOf(Extra_activiry1.mediaPlayer), "videoHeight", 480);
        // Calls the prepared listener the activity set on the player, then runs whatever that
        // listener posted to the main looper.
        shadowOf(Extra_activiry1.mediaPlayer).invokePreparedListener();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPlaying(String path) {
        // Compares data sources, so it checks which clip was last set on the player, whether or
        // not that clip was prepared.
        assertEquals(DataSource.toDataSource(path), shadowOf(Extra_activiry1.mediaPlayer).getDataSource());
    }

    private static void seek(int ms) {
        // Seeks the shared player directly, without the activity's controls, then runs any work
        // posted to the main looper.
        Extra_activiry1.mediaPlayer.seekTo(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Extra_activiry1 activity, int id) {
        // Idles after the click so that work the click handler posted has run before the test
        // asserts anything.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fingers at the given x (one each), y 400, on the screen. */
    private static void touch(Extra_activiry1 activity, int action, float... xs) {
        // Builds one event with a pointer per x. Pointer ids follow the argument order, so a
        // second x is pointer 1, which the pointer-down and pointer-up actions name through their
        // index shift.
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = 400;
        }
        long now = SystemClock.uptimeMillis();
        // Meta state, button state, device, edge flags, source and flags are 0, and precision is 1
        // by 1. Dispatching through the activity lets its own touch handling see the event as it
        // would see the screen.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static String text(Extra_activiry1 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void itPlaysTheFileTheCallerChoseAndShowsItsTitleAndTimes() throws Exception {
        Extra_activiry1 activity = playFile(1);
        assertPlaying("/videos/two.mp4");
        assertTrue(Extra_activiry1.mediaPlayer.isPlaying());
        assertEquals("two.mp4", text(activity, R.id.title));
        // The total may be shown only after posted work runs, so the test polls the main looper
        // until the 60000 ms duration reads "01 : 00 ".
        TestMedia.waitFor(() -> text(activity, R.id.total).equals("01 : 00 "));

        // leaving and coming back makes the surface again: the video plays on
        controller.pause().stop();
        controller.restart().resume();
        // Restarting does not make the surface again under Robolectric, so the test hands it over
        // as the window would.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.SurfaceView)).getHolder());
        assertFalse(activity.isFinishing());
        assertTrue(Extra_activiry1.mediaPlayer.isPlaying());
    }

    @Test
    public void lastPlayPlaysThePositionInTheFolderOfThePlaylist() {
        // lastplay gives the folder as the string "group" and the index within it as the int
        // "position"; group "0" with position 2 is three.mp4.
        Extra_activiry1 activity = play(new Intent().putExtra("type", "lastplay").putExtra("group", "0").putExtra("position", 2));
        assertPlaying("/videos/three.mp4");
        assertEquals("three.mp4", text(activity, R.id.title));
    }

    @Test
    public void aVideoThatCannotBeSetClosesTheScreen() {
        VideoItem missing = new VideoItem();
        missing.path = "/videos/missing.mp4";
        // Setting this path on the shadow player throws the IOException, as a missing file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing.path), new java.io.IOException("no such file"));
        videos.add(missing);
        // Index 3 is the appended clip, which is present in the intent's list but not in the
        // playlist folder.
        Extra_activiry1 activity = playFile(3);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startPausesAndPlaysAndSwapsItsIcon() {
        Extra_activiry1 activity = playFile(0);
        ImageView start = activity.findViewById(R.id.start);
        // No idle follows these clicks, so pausing and the icon change are expected to happen
        // within the click itself.
        start.performClick();
        assertFalse(Extra_activiry1.mediaPlayer.isPlaying());
        // The icon is identified by the resource id its drawable was created from: the play
        // selector after pausing, the pause selector after resuming.
        assertEquals(R.drawable.click_video_play_selector, shadowOf(start.getDrawable()).getCreatedFromResId());
        start.performClick();
        assertTrue(Extra_activiry1.mediaPlayer.isPlaying());
        assertEquals(R.drawable.click_video_pause_selector, shadowOf(start.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void forwardAndBackMoveFiveSecondsWithinTheVideoAndTheBarSeeks() {
        Extra_activiry1 activity = playFile(0);
        // Pausing first keeps the shadow's position from moving while the looper runs between the
        // seek and the check.
        Extra_activiry1.mediaPlayer.pause();
        seek(10000);
        click(activity, R.id.btn_forward);
        assertEquals(15000, Extra_activiry1.mediaPlayer.getCurrentPosition());
        // From 58000 ms, five seconds forward would pass the 60000 ms end, so the expected
        // position is the duration; from 3000 ms, back stops at 0.
        seek(58000);
        click(activity, R.id.btn_forward);
        assertEquals(60000, Extra_activiry1.mediaPlayer.getCurrentPosition());
        seek(3000);
        click(activity, R.id.btn_backword);
        assertEquals(0, Extra_activiry1.mediaPlayer.getCurrentPosition());

        SeekBar progress = activity.findViewById(R.id.progress);
        // A change of the bar to 30000 with fromUser true is expected to seek the player to that
        // position.
        shadowOf(progress).getOnSeekBarChangeListener().onProgressChanged(progress, 30000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, Extra_activiry1.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void nextAndPreviousPlayTheNeighboursAndStopAtTheEnds() {
        Extra_activiry1 activity = playFile(1);
        activity.findViewById(R.id.btnNext).performClick();
        // After a clip change the test reports prepared again before checking that the new clip
        // plays.
        prepared();
        assertPlaying("/videos/three.mp4");
        assertEquals("three.mp4", text(activity, R.id.title));
        assertTrue(Extra_activiry1.mediaPlayer.isPlaying());
        // At the last clip, next keeps three.mp4. Two presses of previous then reach one.mp4, and
        // a third press stays there.
        activity.findViewById(R.id.btnNext).performClick();
        assertPlaying("/videos/three.mp4");
        activity.findViewById(R.id.btn_pre).performClick();
        activity.findViewById(R.id.btn_pre).performClick();
        assertPlaying("/videos/one.mp4");
        activity.findViewById(R.id.btn_pre).performClick();
        assertPlaying("/videos/one.mp4");
    }

    @Test
    public void fullscreenTurnsTheScreenAndATapShowsTheControlsForTwoSeconds() {
        Extra_activiry1 activity = playFile(0);
        // Each press of fullscreen flips the requested orientation, landscape first and then
        // portrait.
        activity.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        View controls = activity.findViewById(R.id.bottom_control);
        // With the controls shown, the first tap hides them and the second shows them. After 2100
        // ms of looper time, just past two seconds, they are hidden again.
        activity.findViewById(R.id.parentview).performClick();
        assertEquals(View.INVISIBLE, controls.getVisibility());
        activity.findViewById(R.id.parentview).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.INVISIBLE, controls.getVisibility());
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void ratioTakesTheSurfaceToTheNextModeForTheVideosRatio() {
        // On a 1920 by 1080 screen, the first ratio click fills the screen; the second keeps the
        // width and gives the 4:3 height, 1920 × 3 / 4 = 1440.
        Extra_activiry1 activity = play(new Intent().putExtra("type", "lastplay").putExtra("group", "0").putExtra("position", 0));
        ViewGroup.LayoutParams surface = activity.findViewById(R.id.SurfaceView).getLayoutParams();
        click(activity, R.id.ratio);
        assertEquals("1920x1080", surface.width + "x" + surface.height);
        click(activity, R.id.ratio);
        assertEquals("1920x1440", surface.width + "x" + surface.height);
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void aPinchOnTheVideoResizesItAndATapTogglesTheControls() {
        Extra_activiry1 activity = playFile(0);
        View surface = activity.findViewById(R.id.SurfaceView);
        View controls = activity.findViewById(R.id.bottom_control);
        touch(activity, MotionEvent.ACTION_DOWN, 400);
        // Pointer 0 stays at x 400 while pointer 1 goes down at 600 and moves to 800, then 1000,
        // so the spacing grows from 200 to 400 to 600.
        touch(activity, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 400, 600);
        touch(activity, MotionEvent.ACTION_MOVE, 400, 800);
        touch(activity, MotionEvent.ACTION_MOVE, 400, 1000);
        touch(activity, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 400, 1000);
        touch(activity, MotionEvent.ACTION_UP, 400);
        // 400 ms of looper time lets any delayed tap handling fire; the pinch must not toggle the
        // controls, which stay visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // once the pinch is under way the fingers spread from 400 to 600 px apart: half as wide again
        assertEquals(1920 * 3 / 2, surface.getLayoutParams().width, 2);
        assertEquals(View.VISIBLE, controls.getVisibility());

        // A single finger down and up at one place counts as a tap, which after 400 ms has hidden
        // the controls.
        touch(activity, MotionEvent.ACTION_DOWN, 400);
        touch(activity, MotionEvent.ACTION_UP, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.INVISIBLE, controls.getVisibility());
    }

    @Test
    public void backLeavesAndNothingPlaysOn() {
        Extra_activiry1 activity = playFile(0);
        // The player is kept in a local before back, because the test expects the static field to
        // be null once the activity is destroyed.
        MediaPlayer player = Extra_activiry1.mediaPlayer;
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        // Back only finishes the activity. The test drives pause, stop and destroy itself, then
        // expects the kept player to be released, which is the shadow's END state.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(Extra_activiry1.mediaPlayer);
    }

    @Test
    public void thePlayedVideoIsRecordedForLastPlayOnlyWithTheSettingOn() {
        Extra_activiry1 activity = playFile(2);
        // Playing index 2 of the first folder stores group "0" and position "2" under these keys.
        assertEquals("0", PreferenceStore.getString(activity, "LAST_GROUP_POSITON1"));
        assertEquals("2", PreferenceStore.getString(activity, "LAST_POSITON1"));
        controller.destroy();

        // With last_played set to "0", the next play, of index 0, leaves the stored position at
        // "2".
        PreferenceStore.putString(activity, "last_played", "0");
        playFile(0);
        assertEquals("2", PreferenceStore.getString(activity, "LAST_POSITON1"));
    }

    @Test
    public void autoRotateFollowsTheSensorOnlyWhenChecked() {
        // With no setting stored, the orientation is locked; AUTO_ROTATED1 set to "0" makes it
        // follow the sensor.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, playFile(0).getRequestedOrientation());
        controller.destroy();
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "AUTO_ROTATED1", "0");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, playFile(0).getRequestedOrientation());
    }

    @Test
    public void resumeStartsWhereTheVideoWasLeftOnlyWhenPicked() {
        // Each first play seeks to 20000 ms before it is destroyed. With SHOW_RESUME1 "1" the next
        // play is expected to start before that point, and with "0" at or after it.
        playFile(0);
        seek(20000);
        controller.destroy();
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "SHOW_RESUME1", "1");
        playFile(0);
        assertTrue(Extra_activiry1.mediaPlayer.getCurrentPosition() < 20000);
        seek(20000);
        controller.destroy();

        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "SHOW_RESUME1", "0");
        playFile(0);
        assertTrue(Extra_activiry1.mediaPlayer.getCurrentPosition() >= 20000);
    }
}

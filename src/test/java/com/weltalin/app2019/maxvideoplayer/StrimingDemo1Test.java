/*
 * Checks the streaming screen, which plays the URL from the VURL extra in a UniversalVideoView
 * with its media controller, as seen through Robolectric's video view shadow. The tests cover the
 * shown file name, full screen and how back leaves it, keeping the position when the activity is
 * made again, and the path used when no extra is given.
 */
package com.weltalin.app2019.maxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class StrimingDemo1Test {

    private static StrimingDemo1 start(Intent intent) {
        // The target class is set on the caller's intent; after setup the main looper is idled so
        // work posted during start has run.
        StrimingDemo1 activity = Robolectric.buildActivity(StrimingDemo1.class,
                intent.setClass(RuntimeEnvironment.getApplication(), StrimingDemo1.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void itPlaysTheUrlShowsTheFileNameAndBackLeavesFullScreenFirst() {
        // A loopback URL; the shadow only records the path, so nothing is fetched.
        StrimingDemo1 activity = start(new Intent().putExtra("VURL", "http://127.0.0.1/clips/trailer.mp4"));
        UniversalVideoView video = activity.findViewById(R.id.videoView);
        assertEquals("http://127.0.0.1/clips/trailer.mp4", shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        UniversalMediaController controller = activity.findViewById(R.id.media_controller);
        // The controller's first child is expected to show the title, which is the last segment of
        // the URL's path.
        assertEquals("trailer.mp4", ((TextView) controller.getChildAt(0)).getText().toString());

        // The third child is expected to switch to full screen: the video box then matches its
        // parent and the action bar hides.
        controller.getChildAt(2).performClick();
        ViewGroup.LayoutParams box = activity.findViewById(R.id.video_layout).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, box.height);
        assertFalse(activity.getSupportActionBar().isShowing());
        // The first back only leaves full screen, giving the box a fixed height again; the action
        // bar returns once the looper runs, and a second back finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(box.height > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportActionBar().isShowing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void madeAgainAfterARotationItGoesOnWhereItWas() {
        ActivityController<StrimingDemo1> screen = Robolectric.buildActivity(StrimingDemo1.class,
                new Intent(RuntimeEnvironment.getApplication(), StrimingDemo1.class).putExtra("VURL", "http://127.0.0.1/clips/trailer.mp4")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((UniversalVideoView) screen.get().findViewById(R.id.videoView)).seekTo(42000);
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42000, ((UniversalVideoView) screen.get().findViewById(R.id.videoView)).getCurrentPosition());
    }

    @Test
    public void withoutAUrlItKeepsTheOneItHas() {
        // With no VURL extra, the view is still given a path, and that path ends in .mp4.
        StrimingDemo1 activity = start(new Intent());
        String path = shadowOf((UniversalVideoView) activity.findViewById(R.id.videoView)).getVideoPath();
        assertTrue(path.endsWith(".mp4"));
    }
}

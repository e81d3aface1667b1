/*
 * Checks how ResizeSurfaceView1 sizes the surface for each aspect mode. It works on the static
 * player and layout params shared with Extra_activiry1 instead of a running activity. Before each
 * test, a fresh shadow player gets a 640 by 360 video; afterwards it is released and the field
 * nulled.
 */
package com.weltalin.app2019.maxvideoplayer.Extra1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class ResizeSurfaceView1Test {
    private ResizeSurfaceView1 view;

    @Before
    public void setUp() {
        Extra_activiry1.mediaPlayer = new MediaPlayer();
        ReflectionHelpers.setField(shadowOf(Extra_activiry1.mediaPlayer), "videoWidth", 640);
        ReflectionHelpers.setField(shadowOf(Extra_activiry1.mediaPlayer), "videoHeight", 360);
        // The view writes its result into these shared params, which start at 0 by 0 so that each
        // result comes only from the call.
        Extra_activiry1.surfaceLayoutParams = new RelativeLayout.LayoutParams(0, 0);
        view = new ResizeSurfaceView1(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void tearDown() {
        Extra_activiry1.mediaPlayer.release();
        Extra_activiry1.mediaPlayer = null;
    }

    private String size(int mode, float ratio) {
        view.applyAspectRatio(mode, ratio);
        return Extra_activiry1.surfaceLayoutParams.width + "x" + Extra_activiry1.surfaceLayoutParams.height;
    }

    @Test
    public void theScreenSizeIsTheDisplayInPixels() {
        assertEquals(Integer.valueOf(1920), DisplayUtils.getScreenSize(RuntimeEnvironment.getApplication()).first);
        assertEquals(Integer.valueOf(1080), DisplayUtils.getScreenSize(RuntimeEnvironment.getApplication()).second);
    }

    @Test
    public void eachModeSizesTheSurfaceAsItsCommentsSay() {
        // On a 1920 by 1080 screen with a 4:3 ratio: mode 1 gives 1440 by 1080, mode 2 fills the
        // screen, mode 3 gives 1920 by 1440, and mode 0 gives 480 by 360, since 360 × 4 / 3 = 480.
        assertEquals("1440x1080", size(1, 4f / 3));
        assertEquals("1920x1080", size(2, 4f / 3));
        assertEquals("1920x1440", size(3, 4f / 3));
        assertEquals("480x360", size(0, 4f / 3));
        // Mode 4 is sized from the parent, so the view is first laid out in a 1000 by 1000 frame;
        // a 2:1 ratio then gives 1000 by 500.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(view);
        parent.layout(0, 0, 1000, 1000);
        assertEquals("1000x500", size(4, 2f));
    }

    @Test
    public void withNoRatioStoredTheSurfaceFillsTheScreen() {
        // With no ratio applied yet, setAspectRatio fills the screen, and so does a zero ratio in
        // mode 1.
        view.setAspectRatio(3);
        assertEquals("1920x1080", Extra_activiry1.surfaceLayoutParams.width + "x" + Extra_activiry1.surfaceLayoutParams.height);
        assertEquals("1920x1080", size(1, 0f));
    }
}

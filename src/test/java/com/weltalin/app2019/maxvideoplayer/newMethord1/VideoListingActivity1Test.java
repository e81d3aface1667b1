package com.weltalin.app2019.maxvideoplayer.newMethord1;

import static org.junit.Assert.assertEquals;

import com.weltalin.app2019.maxvideoplayer.TestMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoListingActivity1Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void itLoadsTheVideosAndToastsTheVideoAndFolderCounts() throws Exception {
        TestMedia.file(folder.getRoot(), "Movies", "a.mp4", 10);
        TestMedia.file(folder.getRoot(), "Movies", "b.mp4", 10);
        TestMedia.file(folder.getRoot(), "Camera", "c.3gp", 10);
        TestMedia.useStore(folder.getRoot());
        Robolectric.buildActivity(VideoListingActivity1.class).setup();
        TestMedia.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(" >>>=== 3 >> 2", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks that VideoListingActivity1 loads the videos from a media store built over a temporary
 * folder, toasts the video and folder counts, and keeps file sizes as long values. Three files in
 * two folders give 3 videos and 2 folders. One file is grown to 3000000000 bytes, past
 * Integer.MAX_VALUE of 2147483647, so a size held in an int would not match.
 */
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

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class VideoListingActivity1Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void itLoadsTheVideosAndToastsTheVideoAndFolderCounts() throws Exception {
        TestMedia.file(folder.getRoot(), "Movies", "a.mp4", 10);
        TestMedia.file(folder.getRoot(), "Movies", "b.mp4", 10);
        File film = TestMedia.file(folder.getRoot(), "Camera", "c.3gp", 10);
        try (RandomAccessFile big = new RandomAccessFile(film, "rw")) {
            big.setLength(3000000000L); // sparse, past an int
        }
        TestMedia.useStore(folder.getRoot());
        VideoListingActivity1 activity = Robolectric.buildActivity(VideoListingActivity1.class).setup().get();
        // Polls until any toast appears before reading its text.
        TestMedia.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(" >>>=== 3 >> 2", ShadowToast.getTextOfLatestToast());
        // The size map is keyed by absolute path and must hold the full value above the int range.
        assertEquals(Long.valueOf(3000000000L), activity.store.getSizes().get(film.getAbsolutePath()));
    }
}

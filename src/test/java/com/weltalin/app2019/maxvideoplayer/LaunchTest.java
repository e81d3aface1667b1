/*
 * Runs Launch as a nested JUnit run over two folders with one video each, and checks the captured
 * standard output for both folder names and a "1 videos" count.
 */
package com.weltalin.app2019.maxvideoplayer;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The README's start command, run on a folder of video files, prints the folder names. */
public class LaunchTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theStartCommandPrintsTheVideoFolders() throws Exception {
        TestMedia.file(folder.getRoot(), "Holidays", "beach.mp4", 100);
        TestMedia.file(folder.getRoot(), "Family", "birthday.3gp", 100);
        System.setProperty("launch.folder", folder.getRoot().getPath());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is sent to a buffer that flushes on every println; the original stream is
        // restored in finally.
        System.setOut(new PrintStream(printed, true));
        Result result;
        try {
            result = JUnitCore.runClasses(Launch.class);
        } finally {
            System.setOut(out);
            // Both properties are cleared even on failure; the graphics mode set by Launch's
            // runner would otherwise reach later Robolectric tests in this JVM.
            System.clearProperty("launch.folder");
            System.clearProperty("robolectric.graphicsMode");
        }
        // On failure, the message lists the nested run's failures.
        assertTrue(result.getFailures().toString(), result.wasSuccessful());
        String screen = printed.toString();
        assertTrue(screen, screen.contains("Holidays") && screen.contains("Family") && screen.contains("1 videos"));
    }
}

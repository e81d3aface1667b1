package com.weltalin.app2019.maxvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.weltalin.app2019.maxvideoplayer.mandoline.audio.service.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import mediastore.MediaStoreStandIn;

/** Test helpers: a media store stand-in over real files, and waiting for the loaders. */
public final class TestMedia {
    private TestMedia() {
    }

    /** Registers the media store stand-in over root. */
    public static void useStore(File root) {
        MediaStoreStandIn.root = root;
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /** Writes a file of the given size under root/folder. */
    public static File file(File root, String folder, String name, int size) throws IOException {
        File dir = new File(root, folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** The system creates the music player's bound service when the app binds to it. */
    public static PlayerService bindablePlayerService() {
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(RuntimeEnvironment.getApplication(), PlayerService.class),
                new ComponentName(RuntimeEnvironment.getApplication(), PlayerService.class), service.onBind(null));
        return service;
    }

    /** Runs the main looper until the condition holds (background loaders post their results there). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }
}

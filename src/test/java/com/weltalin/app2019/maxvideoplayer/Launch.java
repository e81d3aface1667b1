/*
 * Runs an activity of the app under Robolectric as a start command, not as a check. It points
 * MediaStoreStandIn at a folder of files, grants the requested permissions, makes the music player
 * service bindable and builds the chosen activity. After about two seconds of looper time it
 * prints every visible text, depth first. With native graphics it also draws the decor view into
 * target/screen.png. The graphics mode has to be chosen in the runner's static block, which runs
 * when the runner class loads, before Robolectric starts.
 */
package com.weltalin.app2019.maxvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltalin.app2019.maxvideoplayer.Ui.Activityes1.MainActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import mediastore.MediaStoreStandIn;

/**
 * The start command (README), not a test: starts an activity of the app under Robolectric, with the
 * media store stand-in fed from -Dlaunch.folder and the manifest's permissions granted, prints the
 * text on screen and, where Robolectric can draw natively (Linux x86_64), saves target/screen.png.
 * The music home is -Dlaunch.activity=com.weltalin.app2019.maxvideoplayer.mandoline.core.home.HomeActivity.
 *   mvn -q test -Dtest=Launch -Dlaunch.folder=DIR [-Dlaunch.activity=CLASS]
 */
@RunWith(Launch.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    /**
     * True only if the native runtime for Linux x86_64 is on the classpath and the JVM reports
     * amd64 or x86_64 as its architecture.
     */
    static final boolean NATIVE_GRAPHICS = Launch.class.getClassLoader()
            .getResource("native/linux/x86_64/librobolectric-nativeruntime.so") != null
            && System.getProperty("os.arch").matches("amd64|x86_64");

    public static class Runner extends RobolectricTestRunner {
        static {
            // A system property read by Robolectric, so it is set as soon as this runner class
            // loads.
            System.setProperty("robolectric.graphicsMode", NATIVE_GRAPHICS ? "NATIVE" : "LEGACY");
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Without -Dlaunch.folder, the working directory is used as the root.
        MediaStoreStandIn.root = new File(System.getProperty("launch.folder", "."));
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Grants exactly the permissions the manifest requests, so permission checks at start pass
        // without any dialog.
        String[] permissions = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        TestMedia.bindablePlayerService();
        // The cast is unchecked, hence the suppressed warning on the method; the default is the
        // video home screen.
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(
                System.getProperty("launch.activity", MainActivity1.class.getName()));
        Activity activity = Robolectric.buildActivity(activityClass).setup().visible().get();
        // One hundred rounds of 20 ms of looper time plus 20 ms of real sleep give posted work and
        // background threads about two seconds each.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen of " + activityClass.getSimpleName() + ":");
        print(root);
        if (NATIVE_GRAPHICS) {
            // The bitmap takes the decor view's laid-out size, which follows from the 360 by 640
            // dp xhdpi qualifiers.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children, so only what would show
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

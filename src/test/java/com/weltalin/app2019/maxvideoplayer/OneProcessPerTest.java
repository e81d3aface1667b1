package com.weltalin.app2019.maxvideoplayer;

import com.weltalin.app2019.maxvideoplayer.mandoline.boost.BoostVolumeBoosterService;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.imageloader.RequestRegistry;
import component.AppComponent;

/**
 * Robolectric keeps static state from test to test, while the Application is made anew for each:
 * the app's process-wide singletons are cleared as in a new process (Picasso's, once a test has
 * made it, so that MandolineApp.onCreate can set it again; the music library of an earlier test's
 * files; the cover requests; the speaker booster's loudness enhancer).
 */
public class OneProcessPerTest implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Class<?> picasso = Class.forName("com.squareup.picasso.Picasso", false, Thread.currentThread().getContextClassLoader());
            // a class not yet initialized has no singleton, and touching it here, before the main
            // looper exists, would fail its initialization
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            if (!(Boolean) unsafeClass.getMethod("shouldBeInitialized", Class.class).invoke(unsafe, picasso)) {
                ReflectionHelpers.setStaticField(picasso, "singleton", null);
            }
            ReflectionHelpers.setStaticField(AppComponent.class, "instance", null);
            ReflectionHelpers.setStaticField(RequestRegistry.class, "loader", null);
            ReflectionHelpers.setStaticField(RequestRegistry.class, "tasks", new HashMap<String, Object>());
            ReflectionHelpers.setStaticField(BoostVolumeBoosterService.class, "enhancer", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

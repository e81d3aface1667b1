package app.imageloader;

import androidx.palette.graphics.Palette;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * LoadTask is a [Runnable] implementation that is created and
 * scheduled for loading of the image through [ImageLoader].  <br>
 * It looks up the image for the artist and album of its [ImageRequest]
 * in the [ImageSource] and displays it in the [ImageView] that is
 * currently bound to the task.
 */
public class LoadTask implements Palette.PaletteAsyncListener, Runnable {

    /**
     * [ImageRequest] that is used by task
     */
    private final ImageRequest request;
    /**
     * Current [ImageSource] instance
     */
    private final ImageSource source;
    /**
     * Current [TargetLookup] instance
     */
    private final TargetLookup lookup;
    /**
     * Current [LoadListener] instance
     */
    private final LoadListener listener;

    /**
     * Primary LoadTask constructor. As a parameter it receives existing
     * instances of following types:  <br>
     * [ImageRequest] - holds request parameters, <br>
     * [ImageSource] - source of the images, <br>
     * [TargetLookup] - for ImageView lookup, <br>
     * [LoadListener] - for receive finish result notifications.
     *
     * @param request  [ImageRequest] instance that holds all request
     *                 parameters
     * @param source   [ImageSource] instance
     * @param lookup   [TargetLookup] instance
     * @param listener [LoadListener] instance
     */
    public LoadTask(ImageRequest request,
                    ImageSource source,
                    TargetLookup lookup,
                    LoadListener listener) {
        this.request = request;
        this.source = source;
        this.lookup = lookup;
        this.listener = listener;
    }

    /**
     * Receives the [Palette] object built from the loaded image and
     * registers it in [RequestRegistry] by the artist and album name
     * of the request.
     *
     * @param task [Palette] instance for the loaded image.
     */
    @Override
    public void onGenerated(Palette task) {
        // Called through the source's display listener. Using the request's own artist and album
        // lets find return this object for the same pair.
        RequestRegistry.register(request.getArtist(), request.getAlbum(), task);
    }

    /**
     * Looks up the image in the source and displays it in the [ImageView]
     * currently bound to this task. If the source has no image, the local
     * file of the request is displayed or, without one, the fallback
     * resource is set. The listener is notified when the task is done.
     */
    @Override
    public void run() {

        // Runs on the loader's executor thread, not on the main thread.
        ImageRef ref = source.findImage(request.getArtist(), request.getAlbum());
        // The view is looked up only after the search, so a task that was cancelled or replaced in
        // the meantime gets null and shows nothing.
        final ImageView view = lookup.viewFor(this);

        if (view != null) {

            if (ref == null) {

                // With no source image, a non-empty local file is shown instead and marked as
                // local.
                final String file = request.getFile();
                if (file != null && !file.isEmpty()) {
                    source.display(new ImageRef(file, true), view, request.getLoadingRes(), request.getFallbackRes(), this);
                } else {
                    if (request.getFallbackRes() != null) {
                        // An ImageView may only be changed on the main thread, so setting the
                        // fallback image is posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageResource(request.getFallbackRes());
                            }
                        });
                    }
                }
            } else {
                source.display(ref, view, request.getLoadingRes(), request.getFallbackRes(), this);
            }

        }

        // Reached on every path, even when the view is gone, so the loader always drops this
        // task's records.
        listener.onTaskFinished(this);
    }
}

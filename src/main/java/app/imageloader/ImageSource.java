package app.imageloader;

import androidx.palette.graphics.Palette;

import android.widget.ImageView;

/**
 * ImageSource is a class that serves the image requests to the
 * given album of a given artist.  <br>
 * It does 3 things: <br>
 * 1) Sending request to some resource for image that represents some album of some artist. <br>
 * 2) Download, parse and decode image from this request. <br>
 * 3) Perform image updates for the target [ImageView]
 */
public interface ImageSource {

    /**
     * Returns [ImageRef] object, which is a reference to an image, that represents
     * the given album of a given artist.
     *
     * @param artist The artist name
     * @param album  The album name
     * @return [ImageRef] object
     */
    ImageRef findImage(String artist, String album);

    /**
     * Cancels the image requests for given [ImageView].
     *
     * @param view [ImageView] for which image is associated.
     */
    void cancel(ImageView view);

    /**
     * Downloads image presented by [ImageRef] and sets it into given [ImageView] instance.
     * @param ref [ImageRef] object, which is a reference to an image
     * @param view [ImageView] that is target to perform update
     * @param loadingRes resource ID for the indeterminate `in-progress` image to show when loading is in progress
     * @param fallbackRes resource ID for the error fallback image
     * @param listener [Palette.PaletteAsyncListener] callback listener,
     * which receives [Palette] object  after image is loaded
     */
    void display(ImageRef ref,
                 ImageView view,
                 Integer loadingRes,
                 Integer fallbackRes,
                 Palette.PaletteAsyncListener listener);
}

package app.imageloader;

import android.widget.ImageView;

/**
 * ImageRequest is a model class that holds logic that relates to image loading.
 * It provokes image update and holds the API for image update.
 */
public class ImageRequest {

    /**
     * Current [ImageLoader] instance
     */
    private final ImageLoader loader;
    /**
     * Name of the artist that try to fetch image for
     */
    private final String artist;
    /**
     * Name of the album that try to fetch image for
     */
    private final String album;
    /**
     * Resource ID for the indeterminate `in-progress` image to show when loading is in progress
     */
    private Integer loadingRes;
    /**
     * Resource ID for the error fallback image
     */
    private Integer fallbackRes;
    /**
     * Path to the local file that can be optionally set as an image that is used when the source has no image.
     */
    private String file;

    /**
     * Primary constructor of the class.
     *
     * @param loader [ImageLoader] instance
     * @param artist Name of the artist that try to fetch image for
     * @param album Name of the album that try to fetch image for
     */
    public ImageRequest(ImageLoader loader, String artist, String album) {
        this.loader = loader;
        this.artist = artist;
        this.album = album;
        // All options start unset. A null loadingRes, fallbackRes or file means that step is
        // skipped.
        fallbackRes = null;
        loadingRes = null;
        file = null;
    }

    /**
     * Shown when the source has no image and no local file is set. It is also passed to display.
     * Returns this request for chaining.
     */
    public ImageRequest withFallbackRes(int fallbackRes) {
        this.fallbackRes = fallbackRes;
        return this;
    }

    /**
     * Used when the source finds nothing. A null or empty path falls through to the fallback
     * resource.
     */
    public ImageRequest withFile(String file) {
        this.file = file;
        return this;
    }

    /**
     * Returns artist that owns the album.
     *
     * @return The name of the artist
     */
    public String getArtist() {
        return artist;
    }

    /**
     * Performs loading of the image into given [ImageView] object.
     *
     * @param target The target [ImageView] object to be updated.
     */
    public void load(ImageView target) {
        // The loading image is set at once on the calling thread, so load must be called on the
        // main thread. Set all options before this call, because the task reads them later.
        if (loadingRes != null) {
            target.setImageResource(loadingRes);
        }
        loader.load(this, target);
    }

    /**
     * Returns this request for chaining. The value is used by load and passed on to display.
     */
    public ImageRequest withLoadingRes(int loadingRes) {
        this.loadingRes = loadingRes;
        return this;
    }

    /**
     * Returns album that are targeted by this request.
     *
     * @return The name of album
     */
    public String getAlbum() {
        return album;
    }

    /**
     * Returns resource ID for error fallback image if one is set.
     *
     * @return ResId of fallback image
     */
    public Integer getFallbackRes() {
        return fallbackRes;
    }

    /**
     * Returns resource ID for the indeterminate `in-progress` image if one is set.
     *
     * @return ResId of image
     */
    public Integer getLoadingRes() {
        return loadingRes;
    }

    /**
     * Returns path to local image file which is used as fallback image
     * when the source has no image.
     *
     * @return Path to local file
     */
    public String getFile() {
        return file;
    }
}

package app.imageloader;

import androidx.palette.graphics.Palette;

import java.util.HashMap;
import java.util.Map;

/**
 * RequestRegistry creates [ImageRequest]s and keeps [Palette]s. <br>
 * Registered [Palette] objects are stored by artist and album name,
 * so clients can find the one that belongs to a given artist and album.
 */
public class RequestRegistry {

    /**
     * Current [ImageLoader] instance
     */
    private static ImageLoader loader;
    /**
     * Registered [Palette] objects by artist and album key
     */
    private static Map<String, Palette> tasks = new HashMap<>();

    /**
     * Lazy initialization of [ImageLoader]
     *
     * @return current ImageLoader instance.
     */
    private static ImageLoader getLoader() {
        if (loader == null) {
            loader = new ImageLoader();
        }
        return loader;
    }

    /**
     * Returns a new [ImageRequest] instance for given artist and album name
     * that uses the current [ImageLoader].
     *
     * @param artist Name of the artist
     * @param album  Name of the album
     * @return [ImageRequest] instance for given artist and album name.
     */
    public static ImageRequest newRequest(String artist, String album) {
        // Every request made here shares the one lazily created loader, so its per-view cancelling
        // covers all of them.
        return new ImageRequest(getLoader(), artist, album);
    }

    /**
     * Registers [Palette] instance by artist and album
     * name.
     *
     * @param artist Name of the artist
     * @param album  Name of the album
     * @param task   [Palette] instance
     */
    public static void register(String artist, String album, Palette task) {
        // The key joins artist and album with " + ", so find must build it the same way. A later
        // register for the same pair replaces the earlier task. A null name becomes the text
        // "null" in the key.
        tasks.put(artist + " + " + album, task);
    }

    /**
     * Tries to find registered [Palette] instance by artist and album name.
     *
     * @param artist Name of the artist
     * @param album  Name of the album
     * @return Registered [Palette] instance or
     * null if nothing found
     */
    public static Palette find(String artist, String album) {
        // Returns null when nothing was registered under that exact key.
        return tasks.get(artist + " + " + album);
    }
}

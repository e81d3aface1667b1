package app.imageloader;

import java.util.HashMap;
import java.util.Map;

/**
 * RequestRegistry creates [ImageRequest]s and keeps [an.b_2]s. <br>
 * Registered [an.b_2] objects are stored by artist and album name,
 * so clients can find the one that belongs to a given artist and album.
 */
public class RequestRegistry {

    /**
     * Current [ImageLoader] instance
     */
    private static ImageLoader loader;
    /**
     * Registered [an.b_2] objects by artist and album key
     */
    private static Map<String, an.b_2> tasks = new HashMap<>();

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
     * Registers [an.b_2] instance by artist and album
     * name.
     *
     * @param artist Name of the artist
     * @param album  Name of the album
     * @param task   [an.b_2] instance
     */
    public static void register(String artist, String album, an.b_2 task) {
        // The key joins artist and album with " + ", so find must build it the same way. A later
        // register for the same pair replaces the earlier task. A null name becomes the text
        // "null" in the key.
        tasks.put(artist + " + " + album, task);
    }

    /**
     * Tries to find registered [an.b_2] instance by artist and album name.
     *
     * @param artist Name of the artist
     * @param album  Name of the album
     * @return Registered [an.b_2] instance or
     * null if nothing found
     */
    public static an.b_2 find(String artist, String album) {
        // Returns null when nothing was registered under that exact key.
        return tasks.get(artist + " + " + album);
    }
}

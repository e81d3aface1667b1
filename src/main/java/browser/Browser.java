package browser;

public class Browser {

    /** Which songs a playback queue is made of. */
    public enum Scope {
        ARTIST, ALL_TRACKS, ALBUM
    }
}

package model;

import android.net.Uri;

import java.io.File;

/**
 * An album of the music library: its id, title, the name of its artist and its art file, if any.
 */
public class Album {
    private final long id;
    private final String name;
    private final String artistName;
    private final String artPath;

    public Album(long id, String name, String artistName, String artPath) {
        this.id = id;
        this.name = name;
        this.artistName = artistName;
        this.artPath = artPath;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtPath() {
        return artPath;
    }

    /** The art file as a uri, or null when the album has none. */
    public Uri getArtUri() {
        return artPath == null ? null : Uri.fromFile(new File(artPath));
    }
}

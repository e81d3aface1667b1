/*
 * Holds one track's library metadata, filled through the constructor and left unchanged except for
 * the album art path, which starts null and is set later with setAlbumArt. Identity is the id
 * alone: equals and hashCode both use it, so list searches, sets and maps treat songs with the
 * same id as the same song.
 */
package model;

public class Song {

    private long id;
    private String title;
    private long artistId;
    private String artist;
    private long albumId;
    private String album;
    private long trackNumber;
    private long duration;
    private long year;
    private String mimeType;
    private String path;
    private String albumArt;

    public Song(long id, String title, long artistId, String artist, long albumId, String album,
                long trackNumber, long duration, long year, String mimeType, String path) {
        this.id = id;
        this.title = title;
        this.artistId = artistId;
        this.artist = artist;
        this.albumId = albumId;
        this.album = album;
        this.trackNumber = trackNumber;
        this.duration = duration;
        this.year = year;
        this.mimeType = mimeType;
        this.path = path;
        // Art is not a constructor argument; it stays null until setAlbumArt is called, so
        // getAlbumArt can return null.
        albumArt = null;
    }

    public long getId() {
        return id;
    }

    /**
     * Accepts any value, including null, without checking it.
     */
    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public String getTitle() {
        return title;
    }

    public long getArtistId() {
        return artistId;
    }

    public String getArtist() {
        return artist;
    }

    public long getAlbumId() {
        return albumId;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null as well, so null and non-Song objects return false here,
        // while an instance of a Song subclass passes and is compared by id.
        if (o == null || !(o instanceof Song)) {
            return false;
        }
        Song s = (Song) o;
        return id == s.id;
    }

    public String getAlbum() {
        return album;
    }

    public long getTrackNumber() {
        return trackNumber;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, which HashMap and HashSet require.
        return Long.valueOf(id).hashCode();
    }

    public String getPath() {
        return path;
    }

    public String getAlbumArt() {
        return albumArt;
    }
}

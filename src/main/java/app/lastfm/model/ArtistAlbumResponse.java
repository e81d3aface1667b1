/*
 * Gson model of an info answer; each lookup reads only the section that matches its method, artist
 * or album.
 */
package app.lastfm.model;

import com.google.gson.annotations.SerializedName;

public class ArtistAlbumResponse {

    @SerializedName("artist")
    private ArtistDetails artist;

    @SerializedName("album")
    private AlbumDetails album;

    public ArtistDetails getArtist() {
        return artist;
    }

    public AlbumDetails getAlbum() {
        return album;
    }
}

package app.lastfm.model;

public class ArtistAlbumResponse {

    /**
     * Only one part is read per call: artist for artist info, album for album info.
     */
    @ds.c_2(a = "artist")
    private ArtistDetails artist;

    @ds.c_2(a = "album")
    private AlbumDetails album;

    public ArtistDetails getArtist() {
        return artist;
    }

    public AlbumDetails getAlbum() {
        return album;
    }
}

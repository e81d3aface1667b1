package app.lastfm;

import hf.f_2;
import hf.t_2;

import app.lastfm.model.ArtistAlbumResponse;

public interface LastFmApi {

    /**
     * Both calls share ArtistAlbumResponse. Callers read getArtist after the first call and
     * getAlbum after the second.
     */
    @f_2(a = "2.0/?method=artist.getinfo&format=json")
    hc.b_2<ArtistAlbumResponse> getArtistInfo(@t_2(a = "artist") String artist);

    @f_2(a = "2.0/?method=album.getinfo&format=json")
    hc.b_2<ArtistAlbumResponse> getAlbumInfo(@t_2(a = "artist") String artist, @t_2(a = "album") String album);
}

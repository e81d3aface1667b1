/*
 * Declares two Retrofit GET calls whose JSON answers parse into ArtistAlbumResponse; the artist
 * and album names travel as query parameters.
 */
package app.lastfm;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import app.lastfm.model.ArtistAlbumResponse;

public interface LastFmApi {

    @GET("2.0/?method=artist.getinfo&format=json")
    Call<ArtistAlbumResponse> getArtistInfo(@Query("artist") String artist);

    @GET("2.0/?method=album.getinfo&format=json")
    Call<ArtistAlbumResponse> getAlbumInfo(@Query("artist") String artist, @Query("album") String album);
}

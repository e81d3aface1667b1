/*
 * Gson model of the artist section; only its image entries are read.
 */
package app.lastfm.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArtistDetails {

    @SerializedName("image")
    private List<ImageInfo> images;

    public List<ImageInfo> getImages() {
        return images;
    }
}

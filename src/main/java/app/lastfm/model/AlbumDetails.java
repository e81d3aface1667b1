/*
 * Gson model of the album section; only its list of image entries is read.
 */
package app.lastfm.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlbumDetails {

    @SerializedName("image")
    private List<ImageInfo> images;

    public List<ImageInfo> getImages() {
        return images;
    }
}

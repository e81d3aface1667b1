package app.lastfm.model;

import java.util.List;

public class ArtistDetails {

    /**
     * May be null. selectImage then returns null and findArtistImage gives no image.
     */
    @ds.c_2(a = "image")
    private List<ImageInfo> images;

    public List<ImageInfo> getImages() {
        return images;
    }
}

package app.lastfm.model;

import java.util.List;

public class AlbumDetails {

    /**
     * May be null. selectImage treats null and empty lists as no image.
     */
    @ds.c_2(a = "image")
    private List<ImageInfo> images;

    public List<ImageInfo> getImages() {
        return images;
    }
}

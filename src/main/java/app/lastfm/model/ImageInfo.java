package app.lastfm.model;

public class ImageInfo {

    @ds.c_2(a = "#text")
    private String url;

    /**
     * selectImage matches small, medium, large, extralarge and mega. Any other value is skipped.
     */
    @ds.c_2(a = "size")
    private String size;

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }
}

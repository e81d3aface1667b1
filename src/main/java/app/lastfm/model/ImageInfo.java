/*
 * One image entry: the URL comes from the JSON key "#text", and size holds a label such as small
 * or mega.
 */
package app.lastfm.model;

import com.google.gson.annotations.SerializedName;

public class ImageInfo {

    @SerializedName("#text")
    private String url;

    @SerializedName("size")
    private String size;

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }
}

package app.imageloader;

/**
 * ImageRef is a class which is presented as a pair of
 * a [Boolean] flag referencing the locality of the image
 * and `path` value which is path to the local file or to the remote resource
 * where the file can be downloaded.
 */
public class ImageRef {

    /**
     * Path to local or remote resource where image can be get.
     */
    private String path;

    /**
     * [Boolean] flag which references the locality of the image
     */
    private boolean local;

    /**
     * Primary constructor for [ImageRef] class.
     *
     * @param path  Path to the image (localhost or remote)
     * @param local Flag that references the locality of the image
     */
    public ImageRef(String path, boolean local) {
        // When local is true, path names a local file. Otherwise it names a remote resource.
        // display does nothing for a null or empty path.
        this.path = path;
        this.local = local;
    }

    /**
     * Returns path to image file.
     *
     * @return path
     */
    public String getPath() {
        return path;
    }

    /**
     * Returns flag that represents locality of the file.
     *
     * @return true if the image is a local file
     */
    public boolean isLocal() {
        return local;
    }
}

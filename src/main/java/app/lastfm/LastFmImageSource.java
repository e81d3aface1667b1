/*
 * Implements ImageSource over the web service. findImage chooses the artist or album lookup by
 * which names are null, runs the Retrofit call synchronously on the calling thread, and turns the
 * largest usable image entry into a remote ImageRef, or null on any failure. display posts to the
 * main looper, where the shared Picasso instance from LastFmServices loads the local file or URL
 * into the view, applies the optional placeholder and error resources, and builds a Palette from
 * the decoded bitmap for the listener. cancel goes through the same Picasso instance, so
 * LastFmServices.init must run before any of these.
 */
package app.lastfm;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.imageloader.ImageRef;
import app.imageloader.ImageSource;

import app.lastfm.model.AlbumDetails;
import app.lastfm.model.ArtistAlbumResponse;
import app.lastfm.model.ArtistDetails;
import app.lastfm.model.ImageInfo;

import androidx.palette.graphics.Palette;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class LastFmImageSource implements ImageSource {

    /**
     * Picks the largest size label among entries that have a non-empty URL, ranked small < medium
     * < large < extralarge < mega. Among equal labels the first one seen wins, because each check
     * is strictly less-than. Example: [small, large, medium] yields large.
     */
    private ImageInfo selectImage(List<ImageInfo> images) {

        if (images == null || images.size() == 0)
            return null;

        // This default is kept when no entry has both a known label and a URL. It is the last
        // element, which may itself be null or lack a URL, so callers check the URL again.
        ImageInfo selectedImage = images.get(images.size() - 1);
        int selectedImageSizeLevel = -1;

        for (ImageInfo image : images) {

            // Entries without a size or a usable URL are never selected here.
            if (image == null || image.getSize() == null ||
                    (image.getUrl() == null || image.getUrl().isEmpty())) {
                continue;
            }

            // Unrecognised labels fall through the switch and leave the selection unchanged.
            switch (image.getSize()) {
                case "small":
                    if (selectedImageSizeLevel < 0) {
                        selectedImage = image;
                        selectedImageSizeLevel = 0;
                    }
                    break;
                case "medium":
                    if (selectedImageSizeLevel < 1) {
                        selectedImage = image;
                        selectedImageSizeLevel = 1;
                    }
                    break;
                case "large":
                    if (selectedImageSizeLevel < 2) {
                        selectedImage = image;
                        selectedImageSizeLevel = 2;
                    }
                    break;
                case "extralarge":
                    if (selectedImageSizeLevel < 3) {
                        selectedImage = image;
                        selectedImageSizeLevel = 3;
                    }
                    break;
                case "mega":
                    if (selectedImageSizeLevel < 4) {
                        selectedImage = image;
                        selectedImageSizeLevel = 4;
                    }
                    break;
            }
        }

        return selectedImage;
    }

    /**
     * Blocking network call, so it must run off the main thread. Returns null on an unsuccessful
     * status, an empty body, a missing artist section, no usable image or an IOException.
     */
    public ImageRef findArtistImage(String artist) {

        try {

            Response<ArtistAlbumResponse> response = LastFmServices.getApi().getArtistInfo(artist).execute();
            if (response.isSuccessful()) {
                ArtistAlbumResponse info = response.body();
                ArtistDetails details = info != null ? info.getArtist() : null;
                ImageInfo image = selectImage(details != null ? details.getImages() : null);
                String url = image != null ? image.getUrl() : null;
                return url != null && !url.isEmpty() ?
                        new ImageRef(image.getUrl(), false) : null;
            } else
                return null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public ImageRef findImage(String artist, String album) {

        // Without an artist no lookup is tried, and an album name alone is ignored.
        if (artist == null) {
            return null;
        } else if (album == null) {
            // When only the artist is known, the artist's picture stands in for the album cover.
            return findArtistImage(artist);
        } else
            return findAlbumImage(artist, album);
    }

    @Override
    public void cancel(ImageView view) {
        // Relies on LastFmServices.init having set the Picasso instance.
        LastFmServices.getImageLoader().cancelRequest(view);
    }

    @Override
    public void display(final ImageRef ref,
                        final ImageView view,
                        final Integer loadingRes,
                        final Integer fallbackRes,
                        final Palette.PaletteAsyncListener listener) {

        // A null or empty path leaves the view untouched and never reaches the listener.
        if (ref.getPath() != null && !ref.getPath().isEmpty()) {
            // Picasso requests are built and bound to views on the main thread, so this work is
            // posted there from the caller's thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Picasso loader = LastFmServices.getImageLoader();
                    RequestCreator r;
                    if (ref.isLocal()) {
                        r = loader.load(new File(ref.getPath()));
                    } else {
                        r = loader.load(ref.getPath());
                    }

                    if (loadingRes != null) {
                        r.placeholder(loadingRes.intValue());
                    }
                    if (fallbackRes != null) {
                        r.error(fallbackRes);
                    }
                    // Runs with the decoded bitmap and returns it unchanged. Palette generation
                    // with a listener completes asynchronously. The fixed key becomes part of
                    // Picasso's cache key for the transformed result.
                    r.transform(new Transformation() {
                        @Override
                        public Bitmap transform(Bitmap source) {
                            if (listener != null) {
                                Palette.from(source).generate(listener);
                            }
                            return source;
                        }

                        @Override
                        public String key() {
                            return "palette";
                        }
                    });

                    r.into(view);
                }
            });
        }
    }

    /**
     * Follows the same flow as findArtistImage, but reads the album section of the answer.
     */
    public ImageRef findAlbumImage(String artist, String album) {

        try {
            Response<ArtistAlbumResponse> response = LastFmServices.getApi().getAlbumInfo(artist, album).execute();
            if (response.isSuccessful()) {
                ArtistAlbumResponse info = response.body();
                AlbumDetails details = info != null ? info.getAlbum() : null;
                ImageInfo image = selectImage(details != null ? details.getImages() : null);
                String url = image != null ? image.getUrl() : null;
                return url != null && !url.isEmpty() ?
                        new ImageRef(image.getUrl(), false) : null;
            } else
                return null;
        } catch (IOException e) {
            return null;
        }
    }
}

/*
 * Reads audio metadata from the device's MediaStore through the content resolver and turns it into
 * plain Java structures. queryTracks makes one Bundle per audio row, keyed by metadata-style
 * strings, and queryAlbumArt builds a lookup from album id to art path. The two queries are
 * independent, can run in either order, and their results can be joined through the album id each
 * track bundle carries.
 */
package library;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class MediaQuery {

    private final Context context;

    /**
     * Keeps the application context rather than the one passed in, so a long-lived instance does
     * not keep an Activity or other short-lived context reachable.
     */
    public MediaQuery(Context context) {
        this.context = context.getApplicationContext();
    }

    public List<Bundle> queryTracks() {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Column order matters: the loop below reads columns by position, so index 0 is ARTIST_ID
        // and index 10 is DATA, and inserting or reordering a column shifts every read after it.
        String[] projection = {
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.DATA
        };
        // With no selection, arguments or sort order, every row of the external audio table comes
        // back in the provider's default order.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        List<Bundle> tracks = new ArrayList<>();
        // The resolver can return null, for example when the provider is unavailable, and callers
        // then get an empty list instead of an exception.
        if (cursor == null) {
            return tracks;
        }
        while (cursor.moveToNext()) {
            Bundle trackBundle = new Bundle();
            trackBundle.putLong("android.media.metadata.ARTIST_ID", cursor.getInt(0));
            trackBundle.putString("android.media.metadata.ARTIST", cursor.getString(1));
            trackBundle.putLong("android.media.metadata.ALBUM_ID", cursor.getInt(2));
            trackBundle.putString("android.media.metadata.ALBUM", cursor.getString(3));
            // The database _ID is stored under the TITLE_ID key and the DATA file path under
            // MEDIA_URI, so readers of these bundles must use those keys.
            trackBundle.putLong("android.media.metadata.TITLE_ID", cursor.getInt(4));
            trackBundle.putString("android.media.metadata.TITLE", cursor.getString(5));
            trackBundle.putLong("android.media.metadata.TRACK_NUMBER", cursor.getInt(6));
            trackBundle.putLong("android.media.metadata.DURATION", cursor.getInt(7));
            trackBundle.putLong("android.media.metadata.YEAR", cursor.getInt(8));
            trackBundle.putString("android.media.metadata.MEDIA_MIME_TYPE", cursor.getString(9));
            trackBundle.putString("android.media.metadata.MEDIA_URI", cursor.getString(10));
            tracks.add(trackBundle);
        }
        cursor.close();
        return tracks;
    }

    public LongSparseArray<String> queryAlbumArt() {
        LongSparseArray<String> artMap = new LongSparseArray<>();
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        // Only the album id and its art path are fetched.
        String[] projection = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return artMap;
        }
        while (cursor.moveToNext()) {
            Long id = cursor.getLong(0);
            String artPath = cursor.getString(1);
            // Albums without art are left out, so looking up their id returns null, the same as
            // for an unknown id.
            if (artPath != null) {
                artMap.put(id, artPath);
            }
        }
        cursor.close();
        return artMap;
    }
}

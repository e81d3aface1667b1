// Stand-in for Android's media store (the system's "media" content provider), which a test or the
// start command registers under the authority "media". It answers the app's queries from the real
// files under one folder: path, display name, title, bucket id and name, size, dates and MIME type
// come from each file; what a file can't tell without decoding (duration, width, height) is 0.
// Music is laid out as <artist>/<album>/<NN title>.mp3: artist, album and track number come from
// those names, and an album's art is a cover.jpg or cover.png beside its songs.
// Deleting by "_data=?" removes the row and its file, and tells the queries of that volume, as the
// real store does. Answers are MatrixCursors (no SQLite).
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {
    /** The folder whose files make up the store. */
    public static File root;

    private static final List<String> VIDEO = Arrays.asList("mp4", "mkv", "avi", "3gp", "webm", "mov", "m4v", "flv", "wmv", "ts", "mpg", "mpeg");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "ogg", "wav", "flac", "opus");
    private static final String[] FILE_COLUMNS = {"_id", "_data", "_display_name", "title", "bucket_id",
            "bucket_display_name", "_size", "date_added", "date_modified", "datetaken", "mime_type",
            "duration", "width", "height", "resolution"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : FILE_COLUMNS;
        List<Object[]> rows = new ArrayList<>();
        boolean albums = kind(uri).equals("albums");
        for (File file : albums ? albums() : files(kind(uri))) {
            if (!matches(file, selection, selectionArgs)) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = value(file, albums && columns[i].equals("_id") ? "album_id" : columns[i]);
            }
            rows.add(row);
        }
        sort(rows, columns, sortOrder);
        MatrixCursor cursor = new MatrixCursor(columns, rows.size());
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), volume(uri));
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (File file : files(kind(uri))) {
            if (matches(file, selection, selectionArgs) && file.delete()) {
                deleted++;
            }
        }
        if (deleted > 0) {
            getContext().getContentResolver().notifyChange(volume(uri), null);
        }
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /** The volume of a uri, such as content://media/external: queries over it hear of its changes. */
    private static Uri volume(Uri uri) {
        return Uri.parse("content://media/" + uri.getPathSegments().get(0));
    }

    /**
     * "video", "audio", "albums" (the album folders of the music) or "" (every file) from a uri
     * such as content://media/external/video/media.
     */
    private static String kind(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "";
        if (kind.equals("audio") && segments.size() > 2 && segments.get(2).equals("albums")) {
            return "albums";
        }
        return kind.equals("video") || kind.equals("audio") ? kind : "";
    }

    /** One album folder per album: the first song of each, which stands for its folder. */
    private static List<File> albums() {
        List<File> albums = new ArrayList<>();
        List<File> seen = new ArrayList<>();
        for (File song : files("audio")) {
            if (!seen.contains(song.getParentFile())) {
                seen.add(song.getParentFile());
                albums.add(song);
            }
        }
        return albums;
    }

    private static long id(File file) {
        return file.getAbsolutePath().hashCode() & 0x7fffffff;
    }

    private static File cover(File album) {
        for (String name : new String[]{"cover.jpg", "cover.png"}) {
            if (new File(album, name).isFile()) {
                return new File(album, name);
            }
        }
        return null;
    }

    private static List<File> files(String kind) {
        List<File> found = new ArrayList<>();
        if (root != null) {
            collect(root, kind, found);
        }
        Collections.sort(found);
        return found;
    }

    private static void collect(File dir, String kind, List<File> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, kind, found);
            } else if (kind.isEmpty() ? VIDEO.contains(extension(child)) || AUDIO.contains(extension(child))
                    : (kind.equals("video") ? VIDEO : AUDIO).contains(extension(child))) {
                found.add(child);
            }
        }
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static Object value(File file, String column) {
        String name = file.getName();
        switch (column) {
            case "_id":
                return id(file);
            case "_data":
                return file.getAbsolutePath();
            case "_display_name":
                return name;
            case "title":
                int dot = name.lastIndexOf('.');
                String title = dot < 0 ? name : name.substring(0, dot);
                return AUDIO.contains(extension(file)) ? title.replaceFirst("^\\d+[ ._-]*", "") : title;
            case "track":
                return name.matches("^\\d+.*") ? Long.parseLong(name.replaceFirst("^(\\d+).*", "$1")) : 0L;
            case "album_id":
                return id(file.getParentFile());
            case "album":
                return file.getParentFile().getName();
            case "artist_id":
                return id(file.getParentFile().getParentFile());
            case "artist":
                return file.getParentFile().getParentFile().getName();
            case "album_art":
                File cover = cover(file.getParentFile());
                return cover == null ? null : cover.getAbsolutePath();
            case "bucket_id":
                return String.valueOf(file.getParentFile().getAbsolutePath().hashCode());
            case "bucket_display_name":
                return file.getParentFile().getName();
            case "_size":
                return file.length();
            case "date_added":
            case "date_modified":
                return file.lastModified() / 1000;
            case "datetaken":
                return file.lastModified();
            case "mime_type":
                return (VIDEO.contains(extension(file)) ? "video/" : "audio/") + extension(file);
            case "resolution":
                return null;
            default:
                return 0;
        }
    }

    /** Selections of the form "column=?" joined by AND, with the values in selectionArgs. */
    private static boolean matches(File file, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        String[] terms = selection.split("(?i)\\s+AND\\s+");
        for (int i = 0; i < terms.length; i++) {
            String column = terms[i].split("=")[0].trim();
            Object actual = value(file, column);
            if (args == null || i >= args.length || actual == null || !String.valueOf(actual).equals(args[i])) {
                return false;
            }
        }
        return true;
    }

    /** Orders such as "title ASC" or "_size DESC"; numbers compare as numbers, text ignoring case. */
    private static void sort(List<Object[]> rows, String[] columns, String sortOrder) {
        if (sortOrder == null || sortOrder.trim().isEmpty()) {
            return;
        }
        String[] parts = sortOrder.trim().split("\\s+");
        final int index = Arrays.asList(columns).indexOf(parts[0]);
        if (index < 0) {
            return;
        }
        final boolean descending = parts.length > 1 && parts[1].equalsIgnoreCase("DESC");
        Collections.sort(rows, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                int result;
                if (a[index] instanceof Number && b[index] instanceof Number) {
                    result = Long.compare(((Number) a[index]).longValue(), ((Number) b[index]).longValue());
                } else {
                    result = String.valueOf(a[index]).compareToIgnoreCase(String.valueOf(b[index]));
                }
                return descending ? -result : result;
            }
        });
    }
}

/*
 * Supplies new comparator instances that order songs by track number or title and albums by name.
 * All three treat null as smaller than any element, so nulls sort first, two nulls compare equal,
 * and only non-null pairs reach the field comparison.
 */
package library;

import model.Album;
import model.Song;

import java.util.Comparator;

public class SongComparators {

    public static Comparator<Song> byTrackNumber() {
        return new Comparator<Song>() {
            @Override
            public int compare(Song lhs, Song rhs) {
                if (lhs == null && rhs == null) {
                    return 0;
                } else if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                }
                // The sign of the difference decides the order: track 3 against track 7 gives -4,
                // so track 3 sorts first.
                return (int) (lhs.getTrackNumber() - rhs.getTrackNumber());
            }
        };
    }

    public static Comparator<Song> byTitle() {
        return new Comparator<Song>() {
            @Override
            public int compare(Song lhs, Song rhs) {
                if (lhs == null && rhs == null) {
                    return 0;
                } else if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                }
                // String.compareTo is case-sensitive and compares UTF-16 code units, so "Zebra"
                // sorts before "apple".
                return (lhs.getTitle().compareTo(rhs.getTitle()));
            }
        };
    }

    public static Comparator<Album> byAlbumTitle() {
        return new Comparator<Album>() {
            @Override
            public int compare(Album lhs, Album rhs) {
                if (lhs == null && rhs == null) {
                    return 0;
                } else if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                }
                // Same ordering rule as byTitle, applied to the album name.
                return (lhs.getName().compareTo(rhs.getName()));
            }
        };
    }
}

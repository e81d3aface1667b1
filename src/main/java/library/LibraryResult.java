/*
 * Builds the in-memory music library from media store track bundles. Each bundle becomes a Song
 * whose album art path is looked up by album id. The first song seen for an artist id or album id
 * creates that Artist or Album. Songs are kept sorted by title, while the artist and album lists
 * are sorted anew on each call, and the per-album and per-artist song lists come from a linear
 * scan of all songs. Every list getter returns a new list, so callers can reorder it without
 * touching the library.
 */
package library;

import android.os.Bundle;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.Album;
import model.Artist;
import model.Song;

/**
 * The music library read from the media store: songs by title, with their artists and albums.
 */
public class LibraryResult {
    private final List<Song> songs = new ArrayList<>();
    /**
     * Insertion-ordered maps keyed by id. The first song with an id decides the name stored for
     * that artist or album.
     */
    private final Map<Long, Artist> artists = new LinkedHashMap<>();
    private final Map<Long, Album> albums = new LinkedHashMap<>();

    /** From MediaQuery's tracks and album art. */
    public LibraryResult(List<Bundle> tracks, LongSparseArray<String> albumArt) {
        for (Bundle track : tracks) {
            // The keys are the MediaMetadata key strings. A missing long reads as 0 and a missing
            // string as null, so songs without an album id all share album 0.
            Song song = new Song(track.getLong("android.media.metadata.TITLE_ID"), track.getString("android.media.metadata.TITLE"),
                    track.getLong("android.media.metadata.ARTIST_ID"), track.getString("android.media.metadata.ARTIST"),
                    track.getLong("android.media.metadata.ALBUM_ID"), track.getString("android.media.metadata.ALBUM"),
                    track.getLong("android.media.metadata.TRACK_NUMBER"), track.getLong("android.media.metadata.DURATION"),
                    track.getLong("android.media.metadata.YEAR"), track.getString("android.media.metadata.MEDIA_MIME_TYPE"),
                    track.getString("android.media.metadata.MEDIA_URI"));
            // LongSparseArray.get returns null for an album with no art entry.
            song.setAlbumArt(albumArt.get(song.getAlbumId()));
            songs.add(song);
            if (!artists.containsKey(song.getArtistId())) {
                artists.put(song.getArtistId(), new Artist(song.getArtistId(), song.getArtist()));
            }
            if (!albums.containsKey(song.getAlbumId())) {
                // The album's artist name and art come from its first song in input order, before
                // any sorting.
                albums.put(song.getAlbumId(), new Album(song.getAlbumId(), song.getAlbum(), song.getArtist(), song.getAlbumArt()));
            }
        }
        // Sorting happens after the maps are filled, so it does not change which song created each
        // artist or album.
        Collections.sort(songs, SongComparators.byTitle());
    }

    public List<Artist> getArtists() {
        List<Artist> sorted = new ArrayList<>(artists.values());
        Collections.sort(sorted, new Comparator<Artist>() {
            @Override
            public int compare(Artist a, Artist b) {
                // Case is ignored. Collections.sort is stable, so names that differ only in case
                // keep the order in which they were first seen.
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return sorted;
    }

    public List<Album> getAlbums() {
        List<Album> sorted = new ArrayList<>(albums.values());
        Collections.sort(sorted, SongComparators.byAlbumTitle());
        return sorted;
    }

    /** Every song, by title. */
    public List<Song> getTracks() {
        // A copy, so sorting or removing from the result leaves the library's list intact.
        return new ArrayList<>(songs);
    }

    public List<Song> getAllSongs() {
        return getTracks();
    }

    public Album getAlbum(long albumId) {
        // Returns null for an unknown id.
        return albums.get(albumId);
    }

    /** The album's songs by track number. */
    public List<Song> getAlbumSongs(long albumId) {
        List<Song> found = new ArrayList<>();
        for (Song song : songs) {
            if (song.getAlbumId() == albumId) {
                found.add(song);
            }
        }
        // The stable sort keeps title order among songs whose track numbers compare equal, for
        // example several tracks numbered 0.
        Collections.sort(found, SongComparators.byTrackNumber());
        return found;
    }

    public List<Song> getAlbumTracks(long albumId) {
        return getAlbumSongs(albumId);
    }

    /** The artist's songs, by title. */
    public List<Song> getArtistSongs(long artistId) {
        List<Song> found = new ArrayList<>();
        for (Song song : songs) {
            if (song.getArtistId() == artistId) {
                found.add(song);
            }
        }
        // No sort is needed, because songs is already in title order.
        return found;
    }

    public Artist getArtist(long artistId) {
        return artists.get(artistId);
    }

    public Song getSong(long songId) {
        // A linear scan in title order; returns null when no song has the id.
        for (Song song : songs) {
            if (song.getId() == songId) {
                return song;
            }
        }
        return null;
    }
}

/*
 * Builds playback queues from a LibraryResult, each returned as a pair of a new song list and the
 * index to start playing at. Whole-artist and whole-album queues start at index 0, while
 * queueAroundSong places a chosen song inside the list for its scope and reports where it sits.
 */
package library;

import android.util.Pair;

import model.Song;
import browser.Browser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaybackQueues {

    public static Pair<List<Song>, Integer> artistQueue(LibraryResult library, long artistId) {
        // Copying into a new ArrayList gives the caller a list it can change without altering the
        // list the library returned.
        ArrayList<Song> queue = new ArrayList<>(library.getArtistSongs(artistId));
        return new Pair<>(queue, 0);
    }

    // Builds the queue for the given scope and finds the position of the song in it.
    public static Pair<List<Song>, Integer> queueAroundSong(LibraryResult library, long song, Browser.Scope scope) {
        List<Song> queue = new ArrayList<>();
        Song element = library.getSong(song);
        // An unknown song id yields an empty queue at position 0.
        if (element == null) {
            return new Pair<>(queue, 0);
        }
        int position = 0;
        switch (scope) {
            case ARTIST:
                queue.addAll(library.getArtistSongs(element.getArtistId()));
                // indexOf relies on Song.equals, which compares ids only, so the song is found
                // even when the list holds a different object with the same id.
                position = queue.indexOf(element);
                break;
            case ALL_TRACKS:
                queue.addAll(library.getAllSongs());
                position = queue.indexOf(element);
                break;
            case ALBUM:
                queue.addAll(library.getAlbumSongs(element.getAlbumId()));
                position = queue.indexOf(element);
                break;
            // Any other scope leaves the queue empty with position 0.
            default:
                break;
        }
        return new Pair<>(queue, position);
    }

    public static Pair<List<Song>, Integer> albumQueue(LibraryResult library, long albumId) {
        ArrayList<Song> queue = new ArrayList<>(library.getAlbumSongs(albumId));
        return new Pair<>(queue, 0);
    }
}

package app.player.util;

import android.widget.SeekBar;

import model.Song;

import java.util.Locale;

/**
 * Common utility methods for playback processing
 */
public final class PlaybackUtils {

    /**
     * Converts current progress in the seek bar to a position in the media item
     * Gets current position as percentage of total and calculates a
     * corresponding position in song (based on duration)
     *
     * @param seekBar seek bar
     * @param song    current song
     * @return position in song
     */
    public static int progressToPosition(SeekBar seekBar, Song song) {
        // A null song or a duration of zero or less maps every seek bar progress to position 0.
        if (song != null && song.getDuration() > 0) {
            // The float cast keeps the ratio fractional; integer division would give 0 for any
            // progress below max. Example: progress 250 of max 1000 on a 200000 ms song gives
            // 50000.
            return (int) (song.getDuration()
                    * ((float) seekBar.getProgress() / seekBar.getMax()));
        }
        return 0;
    }

    /**
     * Converts supplied milliseconds to minutes and seconds
     *
     * @param milliseconds a value in milliseconds
     * @return time in the format 00:00:00 (hh:mm:ss)
     */
    public static String formatTime(int milliseconds) {
        StringBuilder sb = new StringBuilder();
        // Leftover milliseconds are dropped, so 59999 ms shows as 00:59.
        int seconds = milliseconds / 1000;
        int remainderSeconds = seconds % 60;
        int minutes = seconds / 60 % 60;
        int hours = seconds / 3600;

        // Hours appear only when non-zero and are not padded: 3725000 ms gives "1:02:05", while
        // 125000 ms gives "02:05".
        if (hours > 0) {
            sb.append(Integer.toString(hours)).append(":");
        }

        // A fixed locale keeps the output the same whatever the device's default locale is.
        sb.append(String.format(Locale.FRANCE, "%02d", minutes))
                .append(":")
                .append(String.format(Locale.FRANCE, "%02d", remainderSeconds));

        return sb.toString();
    }

    /**
     * Converts supplied duration to minutes and seconds
     *
     * @param song the song to get the duration for
     * @return time in the format 00:00:00 (hh:mm:ss) or '--:--' if it cannot be determined
     */
    public static String formatDuration(Song song) {
        // A zero duration is formatted as "00:00"; only a null song or a negative duration gets
        // the placeholder.
        if (song != null && song.getDuration() >= 0) {
            int milliseconds = (int) song.getDuration();
            return formatTime(milliseconds);
        }
        return "--:--";  // no duration available
    }

    /**
     * Sets the seek bar to the position that corresponds to the supplied time in milliseconds
     *
     * @param seekBar     seek bar
     * @param song        current song
     * @param milliseconds duration (in milliseconds) to convert to relative position
     */
    public static void setProgressForPosition(SeekBar seekBar, Song song, int milliseconds) {
        int progress = 0;
        if (song != null && song.getDuration() > 0) {
            // Example: 30000 ms into a 120000 ms song with max 1000 gives progress 250.
            progress = (int) ((float) milliseconds / song.getDuration() * seekBar.getMax());
            progress = Math.min(progress, seekBar.getMax()); // don't exceed max
        }
        seekBar.setProgress(progress);
    }
}

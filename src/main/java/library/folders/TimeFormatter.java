package library.folders;

public class TimeFormatter {

    /** Minutes and seconds of a time in milliseconds, as the player shows its position. */
    public static String formatTime(int ms) {
        int seconds = ms / 1000 % 60;
        int minutes = ms / 60000 % 60;
        return String.format("%02d : %02d ", minutes, seconds);
    }
}

package govt.pgs.bastar.utils;

import java.util.Locale;

/**
 * Helpers for the recording player: the seek bar's 0..99 progress and the "mm:ss" timer.
 */
public class Utility {

    /** Position as a percent of the length, capped at 99 (the seek bars' max); 0 before the length is known. */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) Math.min(99, currentDuration * 100 / totalDuration);
    }

    public static String milliSecondsToTimer(long milliseconds) {
        long seconds = milliseconds / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

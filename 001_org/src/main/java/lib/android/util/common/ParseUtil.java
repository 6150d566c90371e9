package lib.android.util.common;

/**
 * Number parsing that falls back to a default instead of throwing.
 */
public class ParseUtil {

    public static int toInt(String text, int defaultValue) {
        try {
            // RuntimeException covers both NumberFormatException for bad text and the
            // NullPointerException that trim throws on null. " 7 " parses after trim; "4.2" gives
            // the default.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static Long toLong(String text, Long defaultValue) {
        try {
            // Same rule; the default may be null here, since the result is boxed.
            return Long.valueOf(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}

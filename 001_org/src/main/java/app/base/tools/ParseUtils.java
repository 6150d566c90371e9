package app.base.tools;

/**
 * Number parsing that gives a default instead of throwing.
 */
public class ParseUtils {

    /**
     * Surrounding spaces are ignored; null or non-numeric text gives def.
     */
    public static int parseInt(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static long parseLong(String text, long def) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return def;
        }
    }
}

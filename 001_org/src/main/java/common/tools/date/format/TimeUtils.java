package common.tools.date.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /**
     * text in the given pattern, read in the device's time zone, as epoch millis; 0 when it is
     * empty or does not match.
     */
    public static long parseMillis(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}

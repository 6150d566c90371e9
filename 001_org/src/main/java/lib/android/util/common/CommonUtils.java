package lib.android.util.common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CommonUtils {

    /**
     * A size in bytes as megabytes text, e.g. 1572864 gives "1.5M" and 0 gives "0M".
     */
    public static String parse(long size) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(size / 1048576d) + "M";
    }
}

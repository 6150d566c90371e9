/*
 * Small helpers for showing sizes and times, and for keeping a list sorted as items are added.
 */
package lib.android.util.common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    /**
     * A size in bytes as megabytes text, e.g. 1572864 gives "1.5M" and 0 gives "0M".
     */
    public static String parse(long size) {
        // US symbols keep the decimal point a dot in every device locale; "0.##" rounds to two
        // places and drops trailing zeros, so 1100000 gives "1.05M".
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(size / 1048576d) + "M";
    }

    /**
     * millis as text in the given pattern, in the device's time zone.
     */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Inserts item into the list, which is sorted by comparator, where it keeps the order: after
     * the items it ties with.
     */
    public static <T> void insertSorted(List<T> list, T item, Comparator<? super T> comparator) {
        // The list must already be sorted by comparator. binarySearch answers the index of a
        // match, or minus the insertion point minus one, e.g. -3 becomes 2.
        int index = Collections.binarySearch(list, item, comparator);
        if (index < 0) {
            index = -index - 1;
        }
        // With ties, binarySearch may land on any equal item, so the walk steps past all of them:
        // inserting 2 into [1,2,2,3] goes to index 3.
        while (index < list.size() && comparator.compare(list.get(index), item) == 0) {
            index++;
        }
        list.add(index, item);
    }
}

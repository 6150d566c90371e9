/*
 * Compares Build.VERSION.SDK_INT against platform version codes to tell callers which features
 * they may use.
 */
package lib.base.util.common;

import android.os.Build;

/**
 * Which platform features the running API level has.
 */
public class ApiLevel {

    /**
     * BitmapFactory.Options.inBitmap, decoding into a bitmap that is no longer shown, came with
     * Honeycomb.
     */
    public static boolean supportsBitmapReuse() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}

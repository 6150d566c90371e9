/*
 * Logging helpers that do nothing while the public enabled flag is false: debug text goes to
 * logcat under a fixed tag, exceptions print their stack trace, other text goes to stdout.
 */
package org.ixrotor.app.funny.support;

import android.util.Log;

public class FunnyLog {

    public static boolean enabled = true;

    private static String TAG = "Funny-->";

    public static void logDebug(final String message) {
        if (enabled) {
            StringBuffer sb = new StringBuffer(message);
            Log.d(TAG, sb.toString());
        }
    }

    public static void logException(final Throwable throwable) {
        if (enabled) {
            throwable.printStackTrace();
        }
    }

    public static void logStdout(final String message) {
        if (enabled) {
            System.out.println(message);
        }
    }
}

package app.util.log;

import android.util.Log;

/**
 * The app's one logger: every ErrorLogger the code imports under other package names points here.
 */
public class ErrorLogger {

    /**
     * Public and mutable. While false, debug and info print nothing.
     */
    public static boolean debugEnabled = true;

    private static final String TAG = "Funny";

    public static void debug(Object message) {
        if (debugEnabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void debug(String tag, Object message) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(Object message) {
        if (debugEnabled) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void warn(Object message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void log(Object message) {
        if (message instanceof Throwable) {
            logException((Throwable) message);
        } else {
            debug(message);
        }
    }

    public static void log(String tag, Object message) {
        debug(tag, message);
    }

    public static void error(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(Object message) {
        if (message instanceof Throwable) {
            logException((Throwable) message);
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void logError(Throwable e) {
        logException(e);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}

/*
 * Sends debug and error lines to the Android log under the tag EasyHttp, and only while the static
 * isDebug flag is on.
 */
package org.ixrotor.universal.kit.http;

import android.util.Log;

/**
 * EasyHttp 的日志，{@link EasyHttp#setDebug} 打开后才输出
 */
public class HttpLogger {

    public static boolean isDebug = false;

    private static final String TAG = "EasyHttp";

    public static void println(String message) {
        if (isDebug) {
            // String.valueOf turns a null message into "null".
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void printStackTrace(Throwable e) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(e), e);
        }
    }
}

/*
 * Prints a throwable's stack trace only while the public enabled flag is true.
 */
package app.util.log;

public class DebugLog {

    public static boolean enabled = true;

    public static void logError(Throwable e) {
        if (enabled) {
            e.printStackTrace();
        }
    }
}

package ext.stat.agent;

import android.app.Activity;

/**
 * Stand-in for the analytics SDK the screens report to (not served, and no analytics server can
 * be had here): it takes the screens' resume and pause and sends nothing.
 */
public class StatAgent {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}

package kit.base.util.android;

import android.os.Looper;

/**
 * Readies the calling thread for the work a screen starts on it.
 */
public class RuntimeHelper {

    /**
     * Gives the calling thread a Looper when it has none yet.
     */
    public static void prepare() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }
}

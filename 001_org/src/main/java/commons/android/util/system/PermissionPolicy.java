package commons.android.util.system;

import android.os.Build;

/**
 * Which permission model the running system has.
 */
public class PermissionPolicy {

    /**
     * True from Android 6.0 on, where dangerous permissions are granted at run time.
     */
    public static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}

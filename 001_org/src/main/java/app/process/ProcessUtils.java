/*
 * Looks up the current process's name by matching its pid against the running app processes that
 * ActivityManager reports, and returns the first match.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {

    /**
     * 获取进程名字
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String result = null;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            try {
                if (appProcess.pid == pid) {
                    result = appProcess.processName;
                    // 返回进程名
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Reached only when no listed process has this pid, so the result is null in that case.
        return result;
    }
}

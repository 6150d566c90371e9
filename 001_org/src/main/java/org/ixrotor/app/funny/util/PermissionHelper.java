/*
 * Checks a runtime permission and, when it is missing, either shows an explanation dialog or asks
 * the system directly, reporting which path ran through a return code. PermissionRequest carries
 * the details the dialog needs to ask again.
 */
package org.ixrotor.app.funny.util;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.ui.activity.common.FunnyBaseActivity;

/**
 * 权限处理帮助类。
 */
public class PermissionHelper {

    /**
     * 请求权限
     *
     * <p>
     * 返回1表示已授权，返回-1表示已经弹出说明对话框，返回-2表示已经直接请求权限
     * </p>
     *
     * @param context
     * @param permission    请求的权限
     * @param permissionMsg 权限说明
     * @param requestCode   请求码
     */
    public static int requestPermission(FunnyBaseActivity context, String permission, String permissionMsg, int requestCode) {
        int permissionState = ContextCompat.checkSelfPermission(context, permission);
        // 判断是否已经获取权限
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            // 判断是否需要向用户解释，为什么需要这个权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                // 之前拒绝过弹出对话框询问用户是否重新授权一次
                String messageContent = FunnyApplication.getInstance().getString(R.string.permission_app_common);
                // The localized template receives permissionMsg through its format placeholder.
                String permissionDesc = String.format(messageContent, permissionMsg);
                // The dialog is tagged permission and carries a PermissionRequest, so whoever
                // handles its buttons can repeat the request with the same permission, message and
                // request code.
                context.showListDialog(
                        FunnyApplication.getInstance().getString(R.string.permission_needed),
                        permissionDesc,
                        new String[]{FunnyApplication.getInstance().getString(R.string.cancel),
                                FunnyApplication.getInstance().getString(R.string.ok)},
                        "permission").putParameter("permission", new PermissionRequest(permission, permissionMsg, requestCode));
                return -1;
            } else {
                // The outcome arrives later in the activity's permission callback under
                // requestCode; this method does not wait for it.
                ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
                return -2;
            }
        }
        // Already granted, so nothing is shown.
        return 1;
    }

    /**
     * Plain holder; the no-argument constructor leaves the strings null and requestCode 0.
     */
    public static class PermissionRequest {
        public String permission;
        public String message;
        public int requestCode;

        public PermissionRequest() {
        }

        public PermissionRequest(String permission, String message, int requestCode) {
            this.permission = permission;
            this.message = message;
            this.requestCode = requestCode;
        }
    }

}

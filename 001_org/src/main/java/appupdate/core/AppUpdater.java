package appupdate.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.google.gson.Gson;

import kit.common.concurrent.pool.ExecutorPools;

import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.util.GsonHelper;
import org.ixrotor.playman.update.android.ClientBaseInfo;
import org.ixrotor.playman.update.android.GlobalConfig;
import org.ixrotor.playman.update.android.UpdateInfo;
import org.ixrotor.playman.update.android.YunResponse;
import org.ixrotor.universal.kit.http.EasyHttp;
import org.ixrotor.universal.kit.http.EasyRequest;

/**
 * The app's own update check: sends the client's base info to the update server, which answers
 * with the update info of the newest version it holds. A valid answer for a newer version than
 * this one is offered on the screen, with its download link.
 */
public class AppUpdater {

    static final String UPDATE_URL = "http://update.playman.example/android/check";

    private static AppUpdater instance;

    public static synchronized AppUpdater getInstance() {
        if (instance == null) {
            instance = new AppUpdater();
        }
        return instance;
    }

    public void checkUpdate(final Activity activity) {
        if (!GlobalConfig.enabled) {
            return;
        }
        final ClientBaseInfo info = new ClientBaseInfo();
        info.setClientOs("android");
        info.setOsVersion(Build.VERSION.SDK_INT);
        info.setPhoneBrand(Build.BRAND);
        info.setPkg(activity.getPackageName());
        info.setVersion(FunnyApplication.getInstance().getVersionCode());
        ExecutorPools.getInstance().getExecutor("update").execute(() -> {
            String json = EasyHttp.getInstance().doRequest(EasyRequest.create().get(UPDATE_URL)
                    .addParam("info", new Gson().toJson(info)).sync());
            YunResponse response = GsonHelper.getInstance().fromJson(json, YunResponse.class);
            if (response == null || !response.isSuccess()) {
                return;
            }
            UpdateInfo update = GsonHelper.getInstance().fromJson(response.getResult(), UpdateInfo.class);
            if (update != null && update.isValid() && update.getVersionCode() > info.getVersion()) {
                activity.runOnUiThread(() -> offer(activity, update));
            }
        });
    }

    private void offer(final Activity activity, final UpdateInfo update) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + update.getVersionName())
                .setMessage(update.getUpdateMsg())
                .setCancelable(!update.isForceUpdate())
                .setPositiveButton("立即更新", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getApkUrl()))));
        if (!update.isForceUpdate()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}

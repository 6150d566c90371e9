/*
 * Splash screen that takes the user through runtime permissions and then either shows a splash ad
 * or waits two seconds before opening MainActivity. onStart calls checkPermissions until
 * showSplash has run, and each permission is asked in turn. Answers come back through
 * onRequestPermissionsResult, which restarts checkPermissions on a grant and offers the settings
 * screen on a denial. showSplash marks the splash as shown, posts the startup task and loads the
 * ad with a SplashAdListener, whose callbacks also lead to MainActivity. Back is swallowed
 * throughout.
 */
package org.ixrotor.app.funny.ui.activity.main;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;

import commons.android.util.system.PermissionPolicy;

import java.util.Map;

import org.dorlerio.android.dialog.CustomDialog;
import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.config.OnlineConfig;
import org.ixrotor.app.funny.config.TaskNames;
import org.ixrotor.app.funny.support.SettingsLauncher;
import org.ixrotor.app.funny.support.ToastUtil;
import org.ixrotor.app.funny.ui.activity.common.FunnyBaseActivity;
import org.ixrotor.app.funny.util.PermissionHelper;
import appupdate.core.AppUpdater;

/**
 * 闪屏框架
 * 
 */
public class SplashActivity extends FunnyBaseActivity {

    private ViewGroup contentContainer;

    private ViewGroup adContainer;

    /**
     * Set at the start of showSplash and never cleared, so onStart stops re-checking permissions
     * once the splash has begun.
     */
    private boolean splashShown;

    /**
     * 获取权限原因
     * 
     * @param requestCode 权限请求编码
     * @return String
     */
    private String getPermissionReason(int requestCode) {
        // Request codes match those this class passes to PermissionHelper; any other code yields
        // an empty reason in the settings prompt.
        switch (requestCode) {
            case 1:
            case 2:
                return "访问并使用本地存储";
            case 3:
                return "查看手机状态";
            case 6:
                return "获取当前手机粗略位置";
            default:
                return "";
        }
    }

    /**
     * 加载闪屏
     */
    private void loadSplashAd(ViewGroup adContainer, boolean requestPermission) {
        // Without permission checks the ad is built at once. With them, coarse and then fine
        // location are requested under code 6, and the ad is built here only when both return 1;
        // otherwise the code-6 result or the permission dialog calls showSplash(false), which
        // builds it without asking again.
        if (!requestPermission) {
            new SplashAD(SplashActivity.this, adContainer, OnlineConfig.getGdtAdsId(),
                    OnlineConfig.getSplashAdId(),
                    new SplashAdListener(this), 3000);
        } else {
            int result = PermissionHelper.requestPermission(SplashActivity.this,
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "获得手机的粗略位置",
                    6);
            if (result == 1 && PermissionHelper
                    .requestPermission(
                            this, "android.permission.ACCESS_FINE_LOCATION", "获得手机的粗略位置",
                            6) == 1) {
                new SplashAD(SplashActivity.this, adContainer, OnlineConfig.getGdtAdsId(),
                        OnlineConfig.getSplashAdId(),
                        new SplashAdListener(this), 3000);
            }
        }
    }

    /**
     * 显示闪屏
     * 
     * @param requestPermission true - 请求权限，false - 不请求
     */
    private void showSplash(boolean requestPermission) {
        // Set before anything else, so a restart during the ad or the delay does not run the
        // permission flow a second time.
        splashShown = true;
        postStartupTask();
        // With opening ads disabled, the main screen opens after the fixed delay instead.
        if (OnlineConfig.isKaipingAdsEnabled()) {
            loadSplashAd(adContainer, requestPermission);
        } else {
            openMainDelayed();
        }
    }

    /**
     * 稍后打开主界面
     */
    final void openMainDelayed() {
        // The Handler is bound to the calling thread's looper; after 2000 ms MainLaunchRunnable
        // launches MainActivity with finish set. SplashAdListener uses this path when no ad is
        // available.
        new Handler().postDelayed(new MainLaunchRunnable(this), 2000L);
    }

    /**
     * 调度任务
     */
    private void postStartupTask() {
        // Posts the asynchronous-init task name with fixed numeric arguments through the base
        // class's logEvent.
        logEvent(TaskNames.actionAsynchronizedInit, 17, 1, 200, new Object[0]);
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        // Storage read (code 2), storage write (1), phone state (3) and coarse location (6) are
        // requested in that order, and each next request is made only when the previous call
        // returned 1. Any other result ends this call; the flow continues from
        // onRequestPermissionsResult or onMultiItemClick.
        if (PermissionPolicy.needsRuntimePermission()) {
            int readResult = PermissionHelper
                    .requestPermission(SplashActivity.this,
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "访问并使用本地存储",
                            2);
            if (readResult == 1) {
                int writeResult = PermissionHelper
                        .requestPermission(SplashActivity.this,
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "访问并使用本地存储",
                                1);
                if (writeResult == 1) {
                    int phoneStateResult = PermissionHelper
                            .requestPermission(SplashActivity.this,
                                    "android.permission.READ_PHONE_STATE",
                                    "查看手机状态",
                                    3);
                    if (phoneStateResult == 1) {
                        int result = PermissionHelper
                                .requestPermission(this,
                                        "android.permission.ACCESS_COARSE_LOCATION",
                                        "获取当前手机粗略位置",
                                        6);
                        if (result == 1) {
                            showSplash(true);
                        }
                    }
                }
            }
        } else {
            // Without runtime permissions the splash starts at once, and loadSplashAd still asks
            // for location.
            showSplash(true);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        contentContainer = resolveView(contentContainer, R.id.splash_container);
        adContainer = resolveView(adContainer, R.id.adContainer);

        // The update check starts as soon as the views are bound, before any permission is asked.
        AppUpdater.getInstance().checkUpdate(this);
    }

    @Override
    public void onMultiItemClick(CustomDialog dialog, Object tag,
            Map<String, Object> datas, int which) {
        super.onMultiItemClick(dialog, tag, datas, which);
        // For the "permission" dialog, button 0 goes on to the splash only for a location request
        // (code 6); for any other request it ends the app with a toast.
        if ("permission".equals(tag)) {
            if (which == 0) {
                if (datas != null
                        && datas.get("permission") instanceof PermissionHelper.PermissionRequest
                        && 6 == ((PermissionHelper.PermissionRequest) datas.get("permission")).requestCode) {
                    showSplash(false);
                } else {
                    ToastUtil.showShort("授权请求被拒绝，程序已退出~");
                    finish();
                }
            }
        } else if ("set_permission_required".equals(tag)) {
            // For the settings prompt, button 1 opens system settings and any other button
            // finishes the activity.
            if (1 == which) {
                SettingsLauncher.open();
            } else {
                finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and never reaches the base class, so it cannot leave the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        switch (requestCode) {
            case 1:
            case 2:
            case 3:
            case 4: {
                // A grant resumes checkPermissions at the next permission. A denial formats the
                // code's reason into the settings prompt, whose 取消 finishes the activity.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 判断是否有权限
                    ToastUtil.showShort("授权成功~");
                    checkPermissions();
                } else {
                    ToastUtil.showLong("授权请求被拒绝，程序已退出~~如要继续使用该软件，" +
                            "请到设置中允许该软件使用必要权限~");
                    String permissionPrompt = FunnyApplication
                            .getInstance()
                            .getString(R.string.permission_required_prompt);
                    // The prompt string is a format with one slot for the reason; for code 3, for
                    // example, the phone-state text is filled in.
                    String msg = String.format(permissionPrompt,
                            getPermissionReason(requestCode));
                    showListDialog(FunnyApplication.getInstance().getString(
                            R.string.permission_required_title), msg, new String[] { "取消", "去设置" },
                            "set_permission_required");
                }
                break;
            }
            // Location answers never block: granted or not, the splash goes on without asking
            // again.
            case 6: {
                showSplash(false);
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        // This runs on every start until the splash is shown, so returning from settings checks the
        // permissions again, and returning from the background does not start it twice.
        super.onStart();
        // 检查权限
        if (!splashShown) {
            checkPermissions();
        }
    }
}

/*
 * Starts the app process. onCreate stores the instance, sets the storage paths, gives the shared
 * HTTP client a disk cache and two interceptors, loads the theme and hands itself to MvcsManager.
 * onReady then registers the four task handlers the screens send work to. It also offers the
 * version code and the market page to code that reaches it through getInstance.
 */
package org.ixrotor.app.funny.app;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.melsabex.assistant.mvcs.common.MvcsManager;
import com.melsabex.assistant.mvcs.common.MvcsSupporter;

import java.io.File;

import okhttp3.Cache;

import org.ixrotor.app.funny.config.StoragePaths;
import org.ixrotor.app.funny.task.FileOperatorHandler;
import org.ixrotor.app.funny.task.FunnyDataHandler;
import org.ixrotor.app.funny.task.MessageTaskHandler;
import org.ixrotor.app.funny.task.ServerTaskHandler;
import org.ixrotor.universal.kit.http.CacheOfflineInterceptor;
import org.ixrotor.universal.kit.http.CacheOnlineInterceptor;
import org.ixrotor.universal.kit.http.EasyHttp;
import org.ixrotor.app.funny.support.ToastUtil;

import app.task.core.ActionRegistry;
import app.theme.resources.ThemeResources;
import app.util.log.ErrorLogger;

/**
 * The application: sets up what the screens and the task bus need.
 */
public class FunnyApplication extends Application implements MvcsSupporter {

    private static FunnyApplication instance;

    public static FunnyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, since helpers such as SettingsHelper and SettingsLauncher get
        // the application through getInstance and would get null before this line runs.
        instance = this;
        StoragePaths.init(this);
        // StoragePaths.init must run first because cacheDir is null until it does; the OkHttp
        // cache takes up to 10 MiB under cacheDir/http. The application interceptor runs for every
        // call, cache hits included, while the network interceptor sees only requests that reach
        // the network.
        EasyHttp.getInstance().getHttpBuilder().cache(new Cache(new File(StoragePaths.cacheDir, "http"), 10 * 1024 * 1024))
                .addInterceptor(new CacheOfflineInterceptor(this)).addNetworkInterceptor(new CacheOnlineInterceptor());
        ThemeResources.getInstance().init(this);
        MvcsManager.getInstance().setSupporter(this);
        // setSupporter comes first so that checkMainProcess has this object to report back to.
        MvcsManager.getInstance().checkMainProcess();
    }

    /**
     * In the main process: registers each task handler under the key its senders use.
     */
    @Override
    public void onReady() {
        ActionRegistry registry = ActionRegistry.getInstance();
        registry.register(new FunnyDataHandler());
        registry.register(new ServerTaskHandler());
        registry.register(new FileOperatorHandler());
        registry.register(new MessageTaskHandler());
    }

    @Override
    public void onCheckResult(boolean isMain) {
    }

    @Override
    public void onServiceProcess(String processName) {
    }

    @Override
    public String getAppName() {
        // labelRes is 0 when the manifest label is a literal text, so this lookup needs the label
        // to be a string resource.
        return getString(getApplicationInfo().labelRes);
    }

    @Override
    public boolean isDebugMode() {
        return ErrorLogger.debugEnabled;
    }

    @Override
    public String getPackageName2() {
        return getPackageName();
    }

    public int getVersionCode() {
        try {
            // Falls back to 0 if the package manager does not know this package name.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.logException(e);
            return 0;
        }
    }

    /**
     * Opens this app's page in an app market; without a market app it says so.
     */
    public void openMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        // The application context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort("没有找到应用市场~");
        }
    }
}

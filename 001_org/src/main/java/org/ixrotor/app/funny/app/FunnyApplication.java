package org.ixrotor.app.funny.app;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

import okhttp3.Cache;

import org.ixrotor.app.funny.config.StoragePaths;
import org.ixrotor.universal.kit.http.CacheOfflineInterceptor;
import org.ixrotor.universal.kit.http.CacheOnlineInterceptor;
import org.ixrotor.universal.kit.http.EasyHttp;
import org.ixrotor.app.funny.support.ToastUtil;

import app.util.log.ErrorLogger;

/**
 * The application: sets up what the screens and the task bus need.
 */
public class FunnyApplication extends Application {

    private static FunnyApplication instance;

    public static FunnyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        StoragePaths.init(this);
        EasyHttp.getInstance().getHttpBuilder().cache(new Cache(new File(StoragePaths.cacheDir, "http"), 10 * 1024 * 1024))
                .addInterceptor(new CacheOfflineInterceptor(this)).addNetworkInterceptor(new CacheOnlineInterceptor());
    }

    public int getVersionCode() {
        try {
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
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort("没有找到应用市场~");
        }
    }
}

package org.ixrotor.app.funny.app;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.ixrotor.app.funny.config.StoragePaths;
import org.ixrotor.app.funny.support.ToastUtil;

import app.theme.resources.ThemeResources;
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
        ThemeResources.getInstance().init(this);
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

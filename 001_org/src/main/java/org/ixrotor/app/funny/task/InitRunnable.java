/*
 * Startup work for task type 200, run on the "main_process" executor in this order. It opens the
 * database, makes sure the dynamic dex is loaded and releases the online parameters. It then
 * builds the theme config from the saved skin setting, creates the favorite store, and starts
 * Bugly with automatic upgrade checks and downloads on Wi-Fi.
 */
package org.ixrotor.app.funny.task;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.config.SettingsHelper;
import org.ixrotor.app.funny.database.DatabaseProvider;
import org.ixrotor.app.funny.common.FavoriteStore;
import org.ixrotor.app.funny.domain.onlineparam.OnlineParamManager;
import org.ixrotor.app.funny.support.DataServerLoader;
import app.theme.resources.ThemeResources;
import app.theme.resources.config.ThemeConfig;
import app.util.log.ErrorLogger;

class InitRunnable implements Runnable {

    final ServerTaskHandler owner;

    InitRunnable(ServerTaskHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        //init database
        DatabaseProvider.getDatabase();

        //init server
        DataServerLoader.ensureDexLoaded();

        OnlineParamManager.getInstance().release();

        //init theme
        ThemeConfig themeConfig = ThemeConfig.create();
        // When no skin config was saved, an empty string is parsed.
        themeConfig.parse(SettingsHelper.getString("key_skin_config", ""));
        ThemeResources.getInstance().setThemeConfig(themeConfig);

        FavoriteStore.getInstance();

        Beta.autoCheckUpgrade = true;
        Beta.autoDownloadOnWifi = true;
        // Bugly's debug mode follows ErrorLogger.debugEnabled.
        Bugly.init(FunnyApplication.getInstance(), "YOUR_BUGLY_APP_ID", ErrorLogger.debugEnabled);
    }
}

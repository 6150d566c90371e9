/*
 * Reads each switch or address as text from OnlineParamManager through one private getter, which
 * always passes the one-hour expiry, then converts the text where needed.
 */
package org.ixrotor.app.funny.config;

import org.ixrotor.app.funny.domain.onlineparam.OnlineParamManager;

import lib.android.util.common.ParseUtil;

/**
 * The online switches and addresses, from the online parameters. Until a parameter has arrived
 * each getter gives its default: no picture tabs, no splash ad, no links, no newer core.
 */
public class OnlineConfig {

    /**
     * A stored parameter is refreshed after an hour.
     */
    private static final long EXPIRE_TIME = 60 * 60 * 1000L;

    private static String get(String key, String defaultValue) {
        return OnlineParamManager.getInstance().getValue(key, defaultValue, EXPIRE_TIME);
    }

    public static boolean isMmShown() {
        // Boolean.parseBoolean is true only for "true" in any case, so a missing, empty or
        // misspelt value reads as off.
        return Boolean.parseBoolean(get("mm_shown", "false"));
    }

    public static boolean isKaipingAdsEnabled() {
        return Boolean.parseBoolean(get("kaiping_ads_enabled", "false"));
    }

    public static String getGdtAdsId() {
        return get("gdt_ads_id", "");
    }

    public static String getSplashAdId() {
        return get("splash_ad_id", "");
    }

    public static String getLastVersionDownloadUrl() {
        return get("last_version_download_url", "");
    }

    public static int getLastDynamicVersion() {
        // A value that is not a whole number, such as "2.1", gives 0 through ParseUtil, the same
        // as a missing one.
        return ParseUtil.toInt(get("last_dynamic_version", "0"), 0);
    }

    public static String getLastDynamicDownloadUrl() {
        return get("last_dynamic_download_url", "");
    }
}

/*
 * Thin typed get and put calls over one private preferences file. The file is reached through the
 * application instance, so these calls work only after FunnyApplication.onCreate has run.
 */
package org.ixrotor.app.funny.config;

import android.content.Context;
import android.content.SharedPreferences;

import org.ixrotor.app.funny.app.FunnyApplication;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class SettingsHelper {

    private static SharedPreferences prefs() {
        // The system caches preferences per file name, so fetching them on every call reuses one
        // object.
        return FunnyApplication.getInstance().getSharedPreferences("funny_settings", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // it sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}

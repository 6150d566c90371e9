/*
 * Builds settings intents aimed at this app's package and starts them from the application
 * context. A boolean tells whether any activity took the intent, so callers can fall back to
 * another page.
 */
package org.ixrotor.app.funny.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.ixrotor.app.funny.app.FunnyApplication;

import app.util.log.ErrorLogger;

/**
 * Opens the system settings pages of this app.
 */
public class SettingsLauncher {

    /**
     * The app's details page, where its permissions are granted.
     */
    public static void open() {
        start(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    }

    /**
     * The page that lets this app draw over other apps (floating windows); the details page where
     * the system has none.
     */
    public static void openFloatWindowSettings() {
        // If no activity handles the overlay action on this system, start answers false and the
        // details page opens instead.
        if (!start(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
            open();
        }
    }

    private static boolean start(String action) {
        FunnyApplication app = FunnyApplication.getInstance();
        Intent intent = new Intent(action, Uri.parse("package:" + app.getPackageName()));
        // Needed because the intent is started from the application context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            app.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ErrorLogger.log(e);
            return false;
        }
    }
}

/*
 * Builds the app's folder paths once from the context and keeps them in static fields, which stay
 * null until FunnyApplication.onCreate calls init.
 */
package org.ixrotor.app.funny.config;

import android.content.Context;

/**
 * The app's folders, each ending in a separator; set when the application starts.
 */
public class StoragePaths {

    public static String filesDir;

    public static String cacheDir;

    public static String imageDir;

    /**
     * Where the data-server plug-in is loaded from, and where a newer one is downloaded to.
     */
    public static String dynamicJarPath;

    public static void init(Context context) {
        filesDir = context.getFilesDir().getAbsolutePath() + "/";
        cacheDir = context.getCacheDir().getAbsolutePath() + "/";
        // The image folder sits inside the cache directory, so the system may clear it when
        // storage runs low.
        imageDir = cacheDir + "image/";
        dynamicJarPath = filesDir + "dynamic.jar";
    }
}

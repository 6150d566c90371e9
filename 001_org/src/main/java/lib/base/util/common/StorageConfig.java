/*
 * Keeps one config for the whole process, made lazily from the first context passed in; later
 * getInstance calls ignore their context.
 */
package lib.base.util.common;

import android.content.Context;

/**
 * Where the image loader keeps its files, and whether downloads are also written to disk.
 */
public class StorageConfig {

    private static StorageConfig instance;

    private final String rootDir;

    /**
     * Public and kept only in memory: a change holds until the process ends, and the flag starts
     * true again on each run.
     */
    public boolean diskCacheEnabled = true;

    private StorageConfig(Context context) {
        rootDir = context.getCacheDir().getAbsolutePath();
    }

    public static synchronized StorageConfig getInstance(Context context) {
        if (instance == null) {
            instance = new StorageConfig(context);
        }
        return instance;
    }

    /**
     * The app's cache directory, without a trailing separator.
     */
    public String getRootDir() {
        return rootDir;
    }
}

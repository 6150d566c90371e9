package com.melsabex.assistant.imageloader.core_glide;

import android.content.Context;

import java.io.File;

class CacheDirectoryFactory implements com.bumptech.glide.load.engine.cache.DiskLruCacheFactory.CacheDirectoryGetter {

    final Context context;
    final String directory;

    CacheDirectoryFactory(Context context, String directory) {

        this.context = context;
        this.directory = directory;
    }

    // A folder named after the last part of the directory, inside the app cache dir.
    private File resolveCacheDir() {
        final File cacheDirectory = context.getCacheDir();
        // A null app cache dir is passed on as null.
        if (cacheDirectory == null) {
            return null;
        }
        // Only the last path segment is kept, e.g. "/sdcard/app/images" becomes <cacheDir>/images.
        if (directory != null) {

            final File file = new File(directory);

            return new File(cacheDirectory, file.getName());
        }

        return cacheDirectory;
    }

    @Override
    public File getCacheDirectory() {
        File dir = resolveCacheDir();
        // The resolved folder is never created here; if it is missing, the given path is tried,
        // and dir is returned as is, possibly null or absent, when that fails.
        if (dir == null || !dir.exists()) {

            // Fall back to the given directory itself when it can be created and written.
            File temp = new File(directory);
            temp.mkdirs() ;
            if (temp.exists() && temp.canWrite()) {
                return temp;
            }

            return dir;
        } else {
            return dir;
        }
    }
}

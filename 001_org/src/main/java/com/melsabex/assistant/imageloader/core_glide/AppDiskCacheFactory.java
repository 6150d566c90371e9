package com.melsabex.assistant.imageloader.core_glide;

import android.content.Context;

/**
 * The cache location comes from CacheDirectoryFactory, so it normally sits under the app cache
 * dir.
 */
public class AppDiskCacheFactory extends com.bumptech.glide.load.engine.cache.DiskLruCacheFactory {

    /**
     * Creates a disk cache factory backed by a {@link CacheDirectoryFactory}
     * with a cache size of 250 MB.
     *
     * @param context              An Application context.
     * @param diskCacheFolderPatch Path of the cache folder; its name is used inside the
     *                             internal cache dir (i.e. <code>context.getCacheDir()</code>).
     */
    public AppDiskCacheFactory(Context context, final String diskCacheFolderPatch) {
        // 262144000 bytes = 250 × 1024 × 1024, i.e. 250 MB.
        this(context, diskCacheFolderPatch, 262144000L);
    }

    /**
     * Creates a disk cache factory backed by a {@link CacheDirectoryFactory}
     * with a custom disk cache size.
     *
     * @param context              An Application context.
     * @param diskCacheFolderPatch Path of the cache folder.
     * @param diskCacheSize        Desired cache size in bytes.
     */
    public AppDiskCacheFactory(final Context context,
                               final String diskCacheFolderPatch, final long diskCacheSize) {
        super(new CacheDirectoryFactory(context, diskCacheFolderPatch),
                diskCacheSize);

    }
}

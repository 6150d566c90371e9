/*
 * Keeps one process-wide ImageCache together with the type it was built for. Asking for the same
 * type returns that cache; asking for another type clears the old cache and replaces it. Type 1
 * builds a ReusableBitmapCache sized by the fraction 0.8. Type 2 and unknown types size it at an
 * eighth of the runtime's maximum memory.
 */
package com.melsabex.assistant.imageloader.core;

import app.util.log.ErrorLogger;

public class CacheFactory {

    private static final int CACHE_FRACTION = 1;
    private static final int CACHE_COUNT = 2;

    private static ImageCache cache;

    private static int cacheType;

    public static ImageCache getCache(int type) {
        if (cache != null) {
            if (cacheType == type) {
                return cache;
            }
            cache.clear();
        }
        cache = createCache(type);
        return cache;
    }

    private static ImageCache createCache(int type) {
        if (CACHE_FRACTION == type) {
            cacheType = CACHE_FRACTION;
            return new ReusableBitmapCache(0.8F);
        } else if (CACHE_COUNT == type) {
            cacheType = CACHE_COUNT;
            // Example: a maxMemory of 268,435,456 gives a maxSize of 33,554,432.
            return new ReusableBitmapCache(((int) Runtime.getRuntime().maxMemory()) / 8);
        } else {
            // Unknown types are recorded as CACHE_COUNT, so a later call with type 2 returns
            // this same cache.
            cacheType = CACHE_COUNT;
            ErrorLogger.error("ImageLoader_disco", "no such image cache:cache type=" + type + " return the most safe cacher default");
            return new ReusableBitmapCache(((int) Runtime.getRuntime().maxMemory()) / 8);
        }
    }

}

package com.melsabex.assistant.imageloader.core;

import android.annotation.SuppressLint;

import kit.base.util.android.ScreenUtils;
import app.util.log.ErrorLogger;
import base.common.android.util.ReflectUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Subclasses must override sizeOf and onEntryRemoved, since the base versions throw. Entries are
 * kept in access order, so the eldest entry is the least recently used.
 */
public class LruCache<K, V> {

    /**
     * 自定义条目大小
     */
    protected long sizeOf(K key, V value){
        throw new NullPointerException();
    }

    private static long defaultMaxBytes = 10 * 1024 * 1024;
    /** The backing LinkedHashMap. */
    private final LinkedHashMap<K, V> map;

    /** Size of this cache */
    private int currentSize;

    /** Max size of this cache */
    private int maxSize;

    private float sizeRatio;
    private int computedMaxSize;
    /** The number of cache hits */
    private int hitCount;

    /** The number of cache misses */
    private int missCount;

    /** The number of created values */
    private int createCount;

    /** The number of cache evictions */
    private int evictionCount;

    /** The number of put calls */
    private int putCount;


    /**
     * maxSize 0 means the limit is recomputed on every put from available memory. Example: 176 MB
     * available with a ratio of 0.25 allows 44 MB.
     */
    public LruCache(float sizeRatio) {
        map = new LinkedHashMap<K, V>(0, 0.75f, true);
        this.sizeRatio = sizeRatio;
        this.maxSize = 0;
        ErrorLogger.debug("ImageLoader_disco", ">>runtime_free_memory:" + Runtime.getRuntime().freeMemory());
        ErrorLogger.debug("ImageLoader_disco", ">>runtime_max_memory:" + Runtime.getRuntime().maxMemory());
        ErrorLogger.debug("ImageLoader_disco", ">>runtime_total_memory:" + Runtime.getRuntime().totalMemory());
        computeMaxSize();
    }

    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        map = new LinkedHashMap<K, V>(0, 0.75f, true);
        computeMaxSize();
    }

    private long getAvailableMemory() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        // The room the heap may still grow into plus what is free inside it. Example: max 256 MB,
        // total 100 MB, free 20 MB gives 176 MB.
        return maxMemory - totalMemory + freeMemory;
    }

    protected V create(K key) {
        return null;
    }

    private long safeSizeOf(K key, V value) {

        long size = sizeOf(key, value);
        if (size < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return size;
    }

    protected void onEntryRemoved(boolean evicted, K key, V oldValue, V newValue){
        throw new NullPointerException();
    }

    private Map.Entry<K, V> eldest(){
        // When the reflective call yields null, falls back to the first entry in iteration, which
        // in access order is also the least recently used.
        Map.Entry<K, V> eldest = (Map.Entry<K, V>)ReflectUtil.invokeMethod(LinkedHashMap.class.getName(), "eldest", map,null, null);
        if(null == eldest){
            eldest = map.entrySet().iterator().next();
        }
        return eldest;
    }

    private void computeMaxSize(){
        computedMaxSize = ScreenUtils.getInstance(ImageCacheContext.getContext()).screenWidth
                * ScreenUtils.getInstance(ImageCacheContext.getContext()).screenHeight * 4;
    }

    /**
     * Neither key nor value may be null. The new size is added before the map put and the replaced
     * value's size taken off after, so a replacement counts only the new value.
     */
    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        V previous;
        synchronized (this) {
            putCount++;
            currentSize += safeSizeOf(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                currentSize -= safeSizeOf(key, previous);
            }
        }

        if (previous != null) {
            onEntryRemoved(false, key, previous, value);
        }

        //从阈值临时调大为可用内存的一定比例
        trimToSize(maxSize == 0 ? (int)(getAvailableMemory() * sizeRatio) : maxSize);
        return previous;
    }

    /**
     * Clears the cache, calling {@link #onEntryRemoved(boolean, Object, Object, Object)} on each removed entry.
     */
    public final void evictAll() {
        trimToSize(-1); // -1 will evict 0-sized elements
    }

    public void trimToSize(int maxSize) {
        //可用内存不足默认值时，缩减到当前大小的一半 (or below, as evictAll's -1 asks)
        if(getAvailableMemory() <= defaultMaxBytes)
        {
            maxSize = Math.min(maxSize, currentSize / 2);
        }
        ErrorLogger.debug("ImageLoader_disco", ">>runtime_free_memory80%:" + maxSize);
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // A negative total, or a nonzero total with an empty map, means sizeOf gave
                // different answers for the same entry.
                if (currentSize < 0 || (map.isEmpty() && currentSize != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                if (map.isEmpty() || currentSize <= maxSize) {
                    break;
                }

                //兼容版本迭代器机制
                Map.Entry<K, V> toEvict = eldest();
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                currentSize -= safeSizeOf(key, value);
                evictionCount++;
            }

            // Called outside the lock so listener work does not block other callers.
            onEntryRemoved(true, key, value, null);
        }
    }

    /**
     * The base create() returns null, so a miss returns null without touching the cache.
     */
    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V mapValue;
        synchronized (this) {
            mapValue = map.get(key);
            if (mapValue != null) {
                hitCount++;
                return mapValue;
            }
            missCount++;
        }

        /*
         * Attempt to create a value. This may take
         * a long time, and the map may be different when create() returns.
         * If a conflicting value was added to the map while create() was
         * working, we leave that value in the map and release the created
         * value.
         */
        V createdValue = create(key);
        if (createdValue == null) {
            return null;
        }

        synchronized (this) {
            createCount++;
            mapValue = map.put(key, createdValue);

            // If another thread stored a value while create() ran, that value is kept and the
            // created one is reported as removed.
            if (mapValue != null) {
                /*
                   * There was a conflict so undo that last put
                   */
                map.put(key, mapValue);
            } else {
                currentSize += safeSizeOf(key, createdValue);
            }
        }

        if (mapValue != null) {
            onEntryRemoved(false, key, createdValue, mapValue);
            return mapValue;
        } else {
            //从阈值临时调大为可用内存的一定比例
            trimToSize(maxSize == 0 ? (int)(getAvailableMemory() * sizeRatio) : maxSize);
            return createdValue;
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final synchronized String toString() {
        int accesses = hitCount + missCount;
        // Integer percent; e.g. 3 hits in 7 accesses gives 42.
        int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
                maxSize, hitCount, missCount, hitPercent);
    }
}

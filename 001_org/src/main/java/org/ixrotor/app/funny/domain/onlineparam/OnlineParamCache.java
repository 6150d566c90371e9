/*
 * Process-wide key-value store for online parameters, created lazily as one shared instance.
 * Callers read with get, which can also consume the entry, write with put, which can keep an
 * existing entry, and drop entries with remove.
 */
package org.ixrotor.app.funny.domain.onlineparam;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线参数缓存。<br>
 */
public class OnlineParamCache {

    private Map<String, Object> cache;

    /**
     * Volatile so that the double-checked locking in getInstance hands a fully built instance to
     * other threads.
     */
    private static volatile OnlineParamCache sInstance;

    private OnlineParamCache (){
        cache = new HashMap<>();
    }

    public static OnlineParamCache getInstance(){
        if(sInstance == null) {
            synchronized (OnlineParamCache.class){
                if(sInstance == null){
                    sInstance = new OnlineParamCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取缓存
     *
     * @param key
     * @param defaultValue
     * @param isRemove
     * @param <T>
     */
    public <T> T get(String key, T defaultValue, boolean isRemove){
        Object obj;
        if(isRemove){
            obj = cache.remove(key);
        }else {
            obj = cache.get(key);
        }
        // A stored null looks the same as a missing key here. The default is returned only when it
        // is non-null; otherwise null comes back.
        if(obj == null && defaultValue != null){
            return defaultValue;
        }
        return (T) obj;
    }

    /**
     * 删除缓存
     * @param key
     */
    public void remove(String key){
        cache.remove(key);
    }

    /**
     * 缓存在线参数
     *
     * @param key   key
     * @param param 值
     * @param override 是否覆盖
     */
    public void put(String key, Object param, boolean override){
        // containsKey decides, not a null check: with override false, a key already mapped, even
        // to null, keeps its value.
        if(override || !cache.containsKey(key)) {
            cache.put(key, param);
        }
    }
}

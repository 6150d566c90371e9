/*
 * Holds one cached value with its key, the time it was stored and how long it stays valid. Every
 * field carries @Expose, so the wrapper can be serialized by a Gson set to exposed fields only.
 */
package org.ixrotor.app.funny.domain.others;

import com.google.gson.annotations.Expose;

import org.ixrotor.app.funny.inter.NotConfuseInterface;

/**
 * 缓存数据封装类。<br>
 */
public class CacheWrapper<T> implements NotConfuseInterface {

    @Expose
    private String key;

    /**
     * 数据缓存数据
     */
    @Expose
    private T value;

    /**
     * 缓存时间
     */
    @Expose
    private long cacheTime;

    /**
     * 过期时间
     */
    @Expose
    private long expireTime = 30 * 60 * 1000L;

    public long getCacheTime() {
        return cacheTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    /**
     * Valid while now is before cacheTime + expireTime and a value is present. With the 30-minute
     * default (1,800,000 ms), a wrapper stored at time 0 stays valid until just before 1,800,000.
     */
    public boolean isValid() {
        return System.currentTimeMillis() < cacheTime + expireTime && value != null;
    }

    public CacheWrapper setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public CacheWrapper setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public CacheWrapper setKey(String key) {
        this.key = key;
        return this;
    }

    public CacheWrapper setValue(T value) {
        this.value = value;
        return this;
    }
}

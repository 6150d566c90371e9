/*
 * Glide request options whose methods return AppRequestOptions, so option chains stay typed as
 * this class; AppRequestManager stores its default options as this type. Each override delegates
 * to RequestOptions and casts the result, except autoClone, which returns this.
 */
package com.melsabex.assistant.imageloader.core_glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    @Override
    public AppRequestOptions lock() {
        // Locking freezes the options; in Glide, changing locked options fails unless autoClone
        // has been set.
        return (AppRequestOptions) super.lock();
    }

    @Override
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions)  super.placeholder(resourceId);
    }

    @Override
    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions)  super.override(width,height);
    }
    @Override
    public AppRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> other)
    {
        return  (AppRequestOptions)super.apply(other) ;
    }

    @Override
    public AppRequestOptions priority(com.bumptech.glide.Priority priority)
    {
        return (AppRequestOptions) super.priority(priority) ;
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy)
    {
        return (AppRequestOptions) super.diskCacheStrategy(strategy) ;
    }

    @Override
    public AppRequestOptions signature(com.bumptech.glide.load.Key key)
    {
        return (AppRequestOptions) super.signature(key) ;
    }

    @Override
    public AppRequestOptions transform(com.bumptech.glide.load.Transformation<Bitmap> transformation)
    {
        // Applies a bitmap transformation to decoded images; the cast assumes the superclass
        // returns this object or a copy of this class.
        return (AppRequestOptions) super.transform(transformation) ;
    }

    @Override
    public AppRequestOptions decode(Class<?> clazz)
    {
        return (AppRequestOptions) super.decode(clazz) ;
    }

    @Override
    public AppRequestOptions skipMemoryCache(boolean skip)
    {
        return (AppRequestOptions) super.skipMemoryCache(skip) ;
    }

    @Override
    public AppRequestOptions onlyRetrieveFromCache(boolean flag)
    {
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag) ;
    }

    @Override
    public AppRequestOptions clone() {
        // Gives a copy that can be changed without touching the original, which suits changing a
        // shared options object.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions autoClone() {
        // The superclass result is dropped and this is returned. Once autoClone is set, changes to
        // locked options land on a clone, so callers must keep the value each later call returns.
        super.autoClone() ;
        return this;
    }


}

package com.melsabex.assistant.imageloader.core_glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.s;

/**
 * Overrides only narrow the return type so chained calls keep AppRequestOptions; each casts the
 * super result.
 */
public final class AppRequestOptions extends com.bumptech.glide.e.h implements Cloneable {

    @Override
    public AppRequestOptions a() {
        return (AppRequestOptions) super.a();
    }

    @Override
    public AppRequestOptions a(float sizeMultiplier) {
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    public AppRequestOptions a(int resourceId) {
        return (AppRequestOptions)  super.a(resourceId);
    }

    @Override
    public AppRequestOptions a(int width, int height) {
        return (AppRequestOptions)  super.a(width,height);
    }
    @Override
    public AppRequestOptions a(com.bumptech.glide.e.a_2<?> other)
    {
        return  (AppRequestOptions)super.a(other) ;
    }

    @Override
    public AppRequestOptions a(com.bumptech.glide.i priority)
    {
        return (AppRequestOptions) super.a(priority) ;
    }

    @Override
    public AppRequestOptions a(s strategy)
    {
        return (AppRequestOptions) super.a(strategy) ;
    }

    @Override
    public AppRequestOptions a(com.bumptech.glide.load.g key)
    {
        return (AppRequestOptions) super.a(key) ;
    }

    @Override
    public AppRequestOptions a(com.bumptech.glide.load.n<Bitmap> transformation)
    {
        return (AppRequestOptions) super.a(transformation) ;
    }

    @Override
    public AppRequestOptions a(Class<?> clazz)
    {
        return (AppRequestOptions) super.a(clazz) ;
    }

    @Override
    public AppRequestOptions a(boolean bool)
    {
        return (AppRequestOptions) super.a(bool) ;
    }

    @Override
    public AppRequestOptions b(boolean bool)
    {
        return (AppRequestOptions) super.b(bool) ;
    }

    /**
     * The cast holds only while super.clone keeps the runtime class.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions z() {
        // Returns this instead of the super result, keeping the AppRequestOptions type without a
        // cast.
        super.z() ;
        return this;
    }


}

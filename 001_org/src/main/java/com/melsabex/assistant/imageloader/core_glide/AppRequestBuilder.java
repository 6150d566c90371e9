package com.melsabex.assistant.imageloader.core_glide;

import android.content.Context;

import com.bumptech.glide.load.b.s;
import com.bumptech.glide.o;
import com.bumptech.glide.p;

/**
 * Overrides narrow each chained method to AppRequestBuilder so calls keep this type.
 */
public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.m<TranscodeType> implements Cloneable {

    /**
     * Package-private; instances are created by AppRequestManager.
     */
    AppRequestBuilder(
            com.bumptech.glide.c_2 glide,
            o requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);

    }

    @Override
    public AppRequestBuilder<TranscodeType> a(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>)  super.a(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(int resourceId) {
        return (AppRequestBuilder<TranscodeType>)  super.a(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(int width, int height) {
        return (AppRequestBuilder<TranscodeType>)  super.a(width,height);
    }
    @Override
    public AppRequestBuilder<TranscodeType> a(com.bumptech.glide.e.a_2<?> other)
    {
        return  (AppRequestBuilder<TranscodeType>)super.a(other) ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(com.bumptech.glide.e.g<TranscodeType> requestListener)
    {
        // Returns this rather than the super result, so no cast is needed; the same holds for
        // transition and both model setters.
        super.a(requestListener) ;
        return this ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(com.bumptech.glide.i priority)
    {
        return (AppRequestBuilder<TranscodeType>) super.a(priority) ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(s strategy)
    {
        return (AppRequestBuilder<TranscodeType>) super.a(strategy) ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(com.bumptech.glide.load.g key)
    {
        return (AppRequestBuilder<TranscodeType>) super.a(key) ;
    }

    /**
     * Delegates to super.a(transitionOptions) under a public name that keeps the AppRequestBuilder
     * type.
     */
    public AppRequestBuilder<TranscodeType> transition(p<?,? super TranscodeType> transitionOptions)
    {
        super.a(transitionOptions) ;
        return  this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Class<?> clazz)
    {
        return (AppRequestBuilder<TranscodeType>) super.a(clazz) ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Object model)
    {
        super.a(model) ;
        return this ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(String string)
    {
        super.a(string) ;
        return this ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(boolean bool)
    {
        return (AppRequestBuilder<TranscodeType>) super.a(bool) ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(boolean bool)
    {
        return (AppRequestBuilder<TranscodeType>) super.b(bool) ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The cast holds only while super.clone keeps the runtime class.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}

/*
 * Gives Glide's request builder return types that keep the AppRequestBuilder type, so a chain of
 * option calls started from AppRequestManager stays typed to its end. Each override calls the
 * superclass method and either casts its result or returns this when the superclass call is made
 * only for its effect. AppRequestManager.as creates these builders, which is what the casts in
 * AppRequestManager depend on.
 */
package com.melsabex.assistant.imageloader.core_glide;

import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so code outside this package gets builders through AppRequestManager.as
     * rather than constructing them.
     */
    AppRequestBuilder(
            com.bumptech.glide.Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);

    }

    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // The cast relies on the superclass returning this builder or a copy of the same class.
        return (AppRequestBuilder<TranscodeType>)  super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (AppRequestBuilder<TranscodeType>)  super.placeholder(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        return (AppRequestBuilder<TranscodeType>)  super.override(width,height);
    }
    @Override
    public AppRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> other)
    {
        return  (AppRequestBuilder<TranscodeType>)super.apply(other) ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener)
    {
        // The superclass result is dropped and this is returned, so the listener is registered on
        // this very builder.
        super.listener(requestListener) ;
        return this ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> priority(com.bumptech.glide.Priority priority)
    {
        return (AppRequestBuilder<TranscodeType>) super.priority(priority) ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy)
    {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy) ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key key)
    {
        return (AppRequestBuilder<TranscodeType>) super.signature(key) ;
    }

    /**
     * Delegates to super.transition(transitionOptions) under a public name that keeps the AppRequestBuilder
     * type.
     */
    public AppRequestBuilder<TranscodeType> transition(TransitionOptions<?,? super TranscodeType> transitionOptions)
    {
        // As with listener, the superclass call is used only for its effect on this builder.
        super.transition(transitionOptions) ;
        return  this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> decode(Class<?> clazz)
    {
        return (AppRequestBuilder<TranscodeType>) super.decode(clazz) ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object model)
    {
        // A String model starting with the video scheme is handled by VideoFrameModelLoader, which
        // DAppGlideModule registers for String to Bitmap loads.
        super.load(model) ;
        return this ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String string)
    {
        super.load(string) ;
        return this ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skip)
    {
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skip) ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag)
    {
        return (AppRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(flag) ;
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // Gives a copy typed as AppRequestBuilder, so one configured builder can serve as a
        // template for several loads without the loads changing each other.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}

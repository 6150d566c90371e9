/*
 * Glide request manager whose builders and options are this package's subclasses. as() creates
 * every builder as an AppRequestBuilder, so the typed load and as* methods can cast what the
 * superclass returns. setRequestOptions wraps any other options in AppRequestOptions, and
 * GlideHelper casts Glide.with results to this class.
 */
package com.melsabex.assistant.imageloader.core_glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

import java.io.File;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
                             com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);

    }


    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every builder made here is an AppRequestBuilder, which the casts in load, asBitmap,
        // asDrawable and asFile depend on.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * Glide routes this through asDrawable, so the builder transcodes to Drawable.
     */
    public AppRequestBuilder<Drawable> load(String string)
    {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    // Options are always kept as AppRequestOptions.
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions( requestOptions);
        } else {
            // A fresh AppRequestOptions copies every setting of the given options through apply,
            // so wrapping keeps the caller's configuration.
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }


    @Override
    public AppRequestBuilder<Bitmap> asBitmap()
    {
        return  (AppRequestBuilder<Bitmap>) super.asBitmap() ;
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable()
    {
        return (AppRequestBuilder<Drawable> ) super.asDrawable() ;
    }


    public AppRequestBuilder<File> asFile()
    {
        return  (AppRequestBuilder<File>) super.asFile() ;
    }
}

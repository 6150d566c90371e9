package com.melsabex.assistant.imageloader.core_glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.o;

import java.io.File;

public class AppRequestManager extends o {

    public AppRequestManager(com.bumptech.glide.c_2 glide, com.bumptech.glide.manager.i lifecycle,
                             com.bumptech.glide.manager.n treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);

    }


    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        // Every builder made here is an AppRequestBuilder, which the casts in load, b, c and
        // asFile depend on.
        return new AppRequestBuilder<>(d, this, resourceClass, e);
    }

    public AppRequestBuilder<Drawable> load(String string)
    {
        return (AppRequestBuilder<Drawable>) super.a(string);
    }

    // Options are always kept as AppRequestOptions.
    @Override
    protected void a(com.bumptech.glide.e.h requestOptions) {
        // Other options are copied into a new AppRequestOptions, so later casts of the stored
        // options hold.
        if (requestOptions instanceof AppRequestOptions) {
            super.a( requestOptions);
        } else {
            super.a(new AppRequestOptions().a(requestOptions));
        }
    }


    @Override
    public AppRequestBuilder<Bitmap> b()
    {
        return  (AppRequestBuilder<Bitmap>) super.b() ;
    }

    @Override
    public AppRequestBuilder<Drawable> c()
    {
        return (AppRequestBuilder<Drawable> ) super.c() ;
    }


    /**
     * Builder whose result is a File.
     */
    public AppRequestBuilder<File> asFile()
    {
        return  (AppRequestBuilder<File>) super.d() ;
    }
}

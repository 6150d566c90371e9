/*
 * Routes String models that start with the video scheme to a VideoFrameFetcher for the path after
 * the scheme. DAppGlideModule prepends it for String to Bitmap loads.
 */
package com.melsabex.assistant.imageloader.core_glide;

import android.graphics.Bitmap;

import app.cache.ImageLoaderPaths;
import com.bumptech.glide.load.model.ModelLoader;

public class VideoFrameModelLoader implements ModelLoader<String, Bitmap> {

    private String stripPrefix(String model) {
        return model.substring(ImageLoaderPaths.UriScheme.videoScheme.length());
    }

    @Override
    public ModelLoader.LoadData<Bitmap> buildLoadData(String model, int width, int height, com.bumptech.glide.load.Options options) {
        // The cache key is the full model, scheme included.
        return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(model), new VideoFrameFetcher(stripPrefix(model)));
    }

    @Override
    public boolean handles(String model) {
        return model.startsWith(ImageLoaderPaths.UriScheme.videoScheme);
    }
}

/*
 * Factory Glide calls to build the VideoFrameModelLoader. The loader holds no state, so each build
 * returns a new instance and teardown has nothing to release.
 */
package com.melsabex.assistant.imageloader.core_glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class VideoFrameModelLoaderFactory implements ModelLoaderFactory<String, Bitmap> {
    @Override
    public void teardown() {

    }

    @Override
    public ModelLoader<String, Bitmap> build(MultiModelLoaderFactory multiFactory) {
        return new VideoFrameModelLoader();
    }
}

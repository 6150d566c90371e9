package com.melsabex.assistant.imageloader.core_glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.c.u;
import com.bumptech.glide.load.c.v;
import com.bumptech.glide.load.c.y;

public class VideoFrameModelLoaderFactory implements v<String, Bitmap> {
    @Override
    public void a() {

    }

    @Override
    public u<String, Bitmap> a(y multiFactory) {
        // A new loader on each call; it holds no state.
        return new VideoFrameModelLoader();
    }
}

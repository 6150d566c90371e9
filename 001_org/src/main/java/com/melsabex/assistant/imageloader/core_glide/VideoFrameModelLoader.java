package com.melsabex.assistant.imageloader.core_glide;

import android.graphics.Bitmap;

import app.cache.ImageLoaderPaths;
import com.bumptech.glide.load.c.u;

public class VideoFrameModelLoader implements u<String, Bitmap> {

    private String stripPrefix(String model) {
        // Drops the scheme prefix, e.g. videoScheme + "/sdcard/a.mp4" leaves "/sdcard/a.mp4".
        return model.substring(ImageLoaderPaths.UriScheme.videoScheme.length());
    }

    @Override
    public u.a_2<Bitmap> a(String model, int width, int height, com.bumptech.glide.load.j options) {
        return new u.a_2<>(new com.bumptech.glide.f.b_2(model), new VideoFrameFetcher(stripPrefix(model)));
    }

    @Override
    public boolean a(String model) {
        // Only strings starting with the video scheme are handled here.
        return model.startsWith(ImageLoaderPaths.UriScheme.videoScheme);
    }
}

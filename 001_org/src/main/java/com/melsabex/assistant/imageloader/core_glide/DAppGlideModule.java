package com.melsabex.assistant.imageloader.core_glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import app.cache.ImageLoaderPaths;
import app.util.log.ErrorLogger;

/**
 * Adds a video-frame loader for String models and an OkHttp loader for network images, and sets
 * the log level and disk cache.
 */
public class DAppGlideModule extends com.bumptech.glide.c.a_2 {
    @Override
    public void a(Context context, com.bumptech.glide.c_2 glide, com.bumptech.glide.k registry) {
        // Only strings starting with the video scheme are claimed by this loader, and each becomes
        // a Bitmap of one video frame.
        registry.b(String.class, Bitmap.class, new VideoFrameModelLoaderFactory());

        // Network images are loaded through OkHttp with 30 second timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder() ;
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);

        registry.c(com.bumptech.glide.load.c.l.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.c_2.a_2(builder.build()));

    }

    @Override
    public void a(Context context, com.bumptech.glide.e_2 builder) {
        // Verbose logging only while ErrorLogger.debug is set; otherwise ERROR level.
        builder.a(ErrorLogger.debug ? Log.DEBUG : Log.ERROR);
        // The cache folder takes the name of imageCacheDir and is capped at 250 MB.
        builder.a(new AppDiskCacheFactory(context, ImageLoaderPaths.imageCacheDir));
    }

}

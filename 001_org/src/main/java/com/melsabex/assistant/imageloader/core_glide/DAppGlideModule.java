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
public class DAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, com.bumptech.glide.Registry registry) {
        // Only strings starting with the video scheme are claimed by this loader, and each becomes
        // a Bitmap of one video frame.
        registry.prepend(String.class, Bitmap.class, new VideoFrameModelLoaderFactory());

        // Network images are loaded through OkHttp with 30 second timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder() ;
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);

        registry.replace(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(builder.build()));

    }

    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        // Verbose logging only while ErrorLogger.debugEnabled is set; otherwise ERROR level.
        builder.setLogLevel(ErrorLogger.debugEnabled ? Log.DEBUG : Log.ERROR);
        // The cache folder takes the name of baseDir and is capped at 250 MB.
        builder.setDiskCache(new AppDiskCacheFactory(context, ImageLoaderPaths.baseDir));
    }

}

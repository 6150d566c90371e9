/*
 * Static holder for the application context used by the loaders and the decoder, so setContext
 * must run before any of them. getContext logs an error and returns null when no context is set,
 * while getResources dereferences the context without that check.
 */
package com.melsabex.assistant.imageloader.core;

import android.content.Context;
import android.content.res.Resources;

import app.util.log.ErrorLogger;

public class ImageCacheContext {
    private static Context context;

    public static Context getContext() {
        if (context == null)
            ErrorLogger.error("ImageLoader_disco", "Please call ImageCacheContext.setContext(context) in your application oncreate() method");
        return context;
    }

    public static void setContext(Context context) {
        ImageCacheContext.context = context;
    }


    public static Resources getResources() {
        return context.getResources();
    }
}

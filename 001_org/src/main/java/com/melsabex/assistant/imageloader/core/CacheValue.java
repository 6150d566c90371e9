/*
 * The entry type stored in an ImageCache, exposing its size, bitmap, drawable form and cache key.
 */
package com.melsabex.assistant.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface CacheValue {
    long getSize();

    Bitmap toBitmap();

    Drawable toDrawable();

    String getKey();
}

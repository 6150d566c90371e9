/*
 * A keyed store of CacheValues that can also hand BitmapDecoder a spare bitmap matching the given
 * decode options.
 */
package com.melsabex.assistant.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public interface ImageCache {

    void put(String key, CacheValue bitmap);

    CacheValue get(String key);

    void clear();

    Bitmap getReusableBitmap(BitmapFactory.Options options);
}

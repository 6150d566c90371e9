/*
 * A BitmapDrawable that acts as its own CacheValue and carries the cache key it was built with,
 * which is null from the two-argument constructor. It reports a size of 0, and toBitmap returns
 * the wrapped bitmap.
 */
package com.melsabex.assistant.imageloader.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class KeyedBitmapDrawable extends BitmapDrawable implements CacheValue {
    private String key;

    public KeyedBitmapDrawable(Resources res, Bitmap bitmap) {
        this(res, bitmap, null);
    }

    public KeyedBitmapDrawable(Resources res, Bitmap bitmap, String key) {
        super(res, bitmap);
        this.key = key;
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public Bitmap toBitmap() {
        return getBitmap();
    }

    @Override
    public Drawable toDrawable() {
        return this;
    }

    @Override
    public String getKey() {
        return key;
    }
}

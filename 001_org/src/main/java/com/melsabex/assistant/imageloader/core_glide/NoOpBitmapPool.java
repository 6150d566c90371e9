package com.melsabex.assistant.imageloader.core_glide;

import android.graphics.Bitmap;

/**
 * Bitmap pool that discards the bitmaps handed back to it.
 */
final class NoOpBitmapPool extends com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter {

    /**
     * Intentionally empty: a bitmap handed here is neither kept for reuse nor recycled.
     */
    @Override
    public void put(Bitmap bitmap) {

    }
}

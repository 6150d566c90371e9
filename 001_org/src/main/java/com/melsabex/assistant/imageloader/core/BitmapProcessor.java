/*
 * Abstract hook that turns one bitmap into the bitmap to use.
 */
package com.melsabex.assistant.imageloader.core;

import android.graphics.Bitmap;

public abstract class BitmapProcessor {

    public abstract Bitmap process(Bitmap bitmap);
}

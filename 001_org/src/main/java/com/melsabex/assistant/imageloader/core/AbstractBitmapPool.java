/*
 * Provides shared sizing and memory-reuse helpers for bitmap caches that implement ImageCache.
 * getSizeOf trusts a value's own reported size when positive, otherwise measures the bitmap with
 * the byte-count call that matches the running API level. canUseForInBitmap decides whether a
 * pooled candidate bitmap is large enough to be decoded into, and uses getBytesPerPixel for that
 * on KitKat and later. Subclasses keep their pooled candidates in reusableBitmaps.
 */
package com.melsabex.assistant.imageloader.core;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import base.common.android.util.SdkVersion;

import java.lang.ref.SoftReference;
import java.util.Set;

public abstract class AbstractBitmapPool implements ImageCache {
    /**
     * Soft references let the garbage collector reclaim pooled bitmaps under memory pressure, so
     * entries read from this set may come back null.
     */
    protected Set<SoftReference<Bitmap>> reusableBitmaps;

    /**
     * 获取每像素字节数
     */
    protected static int getBytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565) {
            return 2;
        } else if (config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        // Configs not matched above fall back to 1 byte per pixel.
        return 1;
    }

    protected static long getSizeOf(CacheValue value){
        long size = value.getSize();
        if (size > 0){
            return size;
        }

        Bitmap bitmap = value.toBitmap();
        if (bitmap == null) {
            return 0;
        }

        long bmpSize = 0;
        if (SdkVersion.hasKitKat()){
            bmpSize = bitmap.getAllocationByteCount();
        } else if (!SdkVersion.hasHoneycombMr1()){
            bmpSize = bitmap.getRowBytes() * bitmap.getHeight();
        } else {
            bmpSize = bitmap.getByteCount();
        }
        // A bitmap that measures 0 bytes is reported as 1. Only a missing bitmap yields 0.
        return bmpSize == 0 ? 1 : bmpSize;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected static boolean canUseForInBitmap(
            Bitmap candidate, BitmapFactory.Options targetBitmapOptions) {

        // Before KitKat, reuse needs identical dimensions and no subsampling.
        if (!SdkVersion.hasKitKat()) {
            return candidate.getWidth() == targetBitmapOptions.outWidth
                    && candidate.getHeight() == targetBitmapOptions.outHeight
                    && targetBitmapOptions.inSampleSize == 1;
        }

        // For a 1000x800 source with inSampleSize 2 on ARGB_8888, this gives 500*400*4 = 800,000
        // bytes, which must fit in the candidate's allocation.
        int width = targetBitmapOptions.outWidth / targetBitmapOptions.inSampleSize;
        int height = targetBitmapOptions.outHeight / targetBitmapOptions.inSampleSize;
        int byteCount = width * height * getBytesPerPixel(candidate.getConfig());
        return byteCount <= candidate.getAllocationByteCount();
    }

}

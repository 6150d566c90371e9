/*
 * Holds per-request display settings: scale types, a loading resource id, placeholder cache values
 * for the loading, failed and empty states, and whether results are kept in memory.
 */
package com.melsabex.assistant.imageloader.core;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class DisplayOptions {

    public ImageView.ScaleType cacheScaleType;

    /**
     * 图像显示比例设置
     */
    public ImageView.ScaleType scaleType;

    /**
     * 图片默认加载
     */
    public int loadingResId;



    public CacheValue loadingBitmap;

    public CacheValue failedBitmap;

    public CacheValue emptyBitmap;

    public boolean cacheInMemory;
    public DisplayOptions(){
        // The no-argument form enables memory caching and leaves every placeholder null.
        this(true);
    }


    public DisplayOptions(int defaultResId, int failedResId, boolean cacheInMemory){
        // Both resource ids must resolve to a BitmapDrawable, or the cast throws
        // ClassCastException. Their bitmaps are wrapped in KeyedBitmapDrawable so they can serve
        // as CacheValue placeholders.
        loadingBitmap = new KeyedBitmapDrawable(ImageCacheContext.getResources(),
                ((BitmapDrawable)ImageCacheContext.getResources().getDrawable(defaultResId)).getBitmap());
        failedBitmap = new KeyedBitmapDrawable(ImageCacheContext.getResources(),
                ((BitmapDrawable)ImageCacheContext.getResources().getDrawable(failedResId)).getBitmap());

        this.cacheInMemory = cacheInMemory;
    }

    public DisplayOptions(boolean cacheInMemory){
        this.cacheInMemory = cacheInMemory;
    }
}

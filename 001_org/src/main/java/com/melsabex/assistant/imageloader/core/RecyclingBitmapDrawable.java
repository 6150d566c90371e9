/*
 * A BitmapDrawable cache value that counts cache and display references and recycles its bitmap
 * once both counts are zero or below. Recycling only happens after it has been displayed at least
 * once and while the bitmap is still valid. Each counter change happens under the object's lock
 * and is followed by a recycle check.
 */
package com.melsabex.assistant.imageloader.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.util.log.ErrorLogger;

public class RecyclingBitmapDrawable extends BitmapDrawable
        implements CacheValue, ReferenceCountListener{

    private String cacheKey;

    private int cacheRefCount = 0;

    private int displayRefCount = 0;

    /**
     * Set on the first display increase. A bitmap that was cached and then released without ever
     * being shown, such as a cache count going 1 to 0, is not recycled.
     */
    private boolean hasBeenDisplayed;

    public RecyclingBitmapDrawable(Resources resources, Bitmap bitmap, String key){
        super(resources, bitmap);
        cacheKey = key;
    }

    private synchronized void recycleIfUnused(){
        if(cacheRefCount <=0 && displayRefCount <= 0
                && hasBeenDisplayed
                && hasValidBitmap()){
            ErrorLogger.debug("ImageLoader_disco", "mCacheRefCount=" + cacheRefCount + " mDisplayRefCount=" + displayRefCount +" has recycled");
            ErrorLogger.log("ImageLoader_disco", "No longer being used or cached so recycling. " + this.toString());
            toBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = toBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }

    @Override
    public long getSize() {
        // Returning 0 makes AbstractBitmapPool.getSizeOf measure the bitmap itself.
        return 0;
    }

    @Override
    public void onDisplayRefChanged(boolean increase) {
        synchronized (this) {
            if (increase) {
                displayRefCount++;
                hasBeenDisplayed = true;
            } else {
                displayRefCount--;
            }
        }
        // Runs outside the block above; recycleIfUnused takes the lock on its own.
        recycleIfUnused();
    }

    @Override
    public Bitmap toBitmap(){
        return super.getBitmap();
    }

    @Override
    public void onCacheRefChanged(boolean increase) {
        synchronized (this) {
            if (increase) {
                cacheRefCount++;
            } else {
                cacheRefCount--;
            }
        }
        recycleIfUnused();
    }

    @Override
    public Drawable toDrawable() {
        return this;
    }

    @Override
    public String getKey() {
        return cacheKey;
    }
}

/*
 * Wraps a GIF loaded from a source string so the image cache and the views showing it can hold the
 * same instance. The cache and the views report changes through onCacheRefChanged and
 * onDisplayRefChanged. Each of these adjusts its counter under the object lock and then calls
 * recycleIfUnused, which rechecks all three fields under that lock. As a CacheValue it returns the
 * source as its key, itself as its drawable, and its allocation bytes as its size.
 */
package org.ixrotor.app.funny.ui.view.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.melsabex.assistant.imageloader.core.CacheValue;
import com.melsabex.assistant.imageloader.core.ReferenceCountListener;

import app.util.log.ErrorLogger;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * A GIF keyed by its source, which counts cache and display references. recycle() runs once both counts
 * are at or below zero after it has been shown at least once.
 */
public class CachedGifDrawable extends GifDrawable implements ReferenceCountListener, CacheValue {
    private String source;
    private int cacheRefCount = 0;
    private int displayRefCount = 0;
    /**
     * Set by the first display reference. A GIF that was only cached and then released is
     * therefore never recycled here.
     */
    private boolean wasDisplayed;

    public CachedGifDrawable(String source) throws IOException {
        super(source);
        this.source = source;
    }

    // recycles once neither cached nor displayed anymore
    private synchronized void recycleIfUnused() {
        if (this.cacheRefCount <= 0 && this.displayRefCount <= 0 && this.wasDisplayed) {
            ErrorLogger.debug("mCacheRefCount=" + this.cacheRefCount + " mDisplayRefCount=" + this.displayRefCount + " has recycled");
            ErrorLogger.info("No longer being used or cached so recycling. " + toString());
            try {
                recycle();
            } catch (Exception e) {
                ErrorLogger.error(e);
            }
        }
    }

    @Override
    public void onDisplayRefChanged(boolean inDisplay) {
        synchronized (this) {
            if (inDisplay) {
                this.displayRefCount++;
                this.wasDisplayed = true;
            } else {
                this.displayRefCount--;
            }
        }
        // Called after the lock is released; recycleIfUnused takes the lock again and sees the
        // updated count.
        recycleIfUnused();
    }

    @Override
    public Bitmap toBitmap() {
        // There is no bitmap form, so this returns null; getSize uses the GIF allocation instead.
        return null;
    }

    @Override
    public void onCacheRefChanged(boolean cached) {
        synchronized (this) {
            if (cached) {
                this.cacheRefCount++;
            } else {
                this.cacheRefCount--;
            }
        }
        recycleIfUnused();
    }

    @Override
    public long getSize() {
        return getAllocationByteCount();
    }

    @Override
    public Drawable toDrawable() {
        return this;
    }

    @Override
    public String getKey() {
        return this.source;
    }

    public CachedGifDrawable copy() {
        try {
            // Decodes a fresh instance from the same source, with its own counts at zero. Returns
            // null if that read fails.
            return new CachedGifDrawable(this.source);
        } catch (IOException e) {
            ErrorLogger.error(e);
            return null;
        }
    }
}

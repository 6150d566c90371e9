/*
 * An ImageCache that keeps CacheValues in an LRU cache and collects evicted bitmaps as soft
 * references for reuse by the decoder. The float constructor uses a FractionLruCache and the int
 * constructor a CountLruCache. Both receive this object so that their removal callbacks can fill
 * reusableBitmaps, which is created only when bitmap reuse is supported.
 */
package com.melsabex.assistant.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import lib.base.util.common.ApiLevel;

public class ReusableBitmapCache extends AbstractBitmapPool {

    private LruCache<String, CacheValue> cache;

    public ReusableBitmapCache(float fraction) {
        initFractionCache(fraction);
    }

    public ReusableBitmapCache(int maxSize) {
        initCountCache(maxSize);
    }

    private void initFractionCache(float fraction) {
        if (ApiLevel.supportsBitmapReuse()) {
            reusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
        }
        cache = new FractionLruCache(this,fraction);
    }

    private void initCountCache(int maxSize) {
        if (ApiLevel.supportsBitmapReuse()) {
            reusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
        }
        cache = new CountLruCache(this,maxSize);
    }


    @Override
    public Bitmap getReusableBitmap(final BitmapFactory.Options options) {
            Bitmap bitmap = null;
            if (null != reusableBitmaps && !reusableBitmaps.isEmpty()) {
                // Iterating a synchronizedSet requires holding its lock. Adds from the LRU removal
                // callbacks wait until the loop ends.
                synchronized (reusableBitmaps) {
                    final Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();
                    Bitmap item;

                    while (iterator.hasNext()) {
                        // The soft reference may have been cleared by the garbage collector, which
                        // gives null here.
                        item = iterator.next().get();

                        if (null != item && item.isMutable()) {
                            // Check to see it the item can be used for inBitmap
                            if (canUseForInBitmap(item, options)) {
                                // The first live, mutable bitmap that canUseForInBitmap accepts is
                                // taken. Immutable bitmaps are dropped from the set along with
                                // cleared references.
                                bitmap = item;
                                // Remove from reusable set so it can't be used again
                                iterator.remove();
                                break;
                            }
                        } else {
                            // Remove from the set if the reference has been cleared.
                            iterator.remove();
                        }
                    }
                }
            }
            return bitmap;
    }


    @Override
    public CacheValue get(String key) {
        return cache.get(key);
    }

    @Override
    public void put(String key, final CacheValue value) {
        // A null value or an empty key is ignored without notice.
        if (value != null && !TextUtils.isEmpty(key)) {
            // Reference-counted values are marked as cached before insertion, which pairs with the
            // false call the LRU caches make on removal.
            if (value instanceof ReferenceCountListener) {
                ((ReferenceCountListener) value).onCacheRefChanged(true);
            }
            cache.put(key, value);

        }
    }

    @Override
    public void clear() {
        cache.evictAll();
    }

}

/*
 * LRU cache with a fixed maximum size that weighs entries with AbstractBitmapPool.getSizeOf. When
 * an entry leaves, a ReferenceCountListener value is told it is no longer cached. Any other value
 * hands its bitmap to the owner's reusableBitmaps as a soft reference, and the owner creates that
 * set under the same bitmap-reuse check.
 */
package com.melsabex.assistant.imageloader.core;

import java.lang.ref.SoftReference;

import lib.base.util.common.ApiLevel;

class CountLruCache extends LruCache<String, CacheValue> {

    final ReusableBitmapCache owner;

    CountLruCache(ReusableBitmapCache owner,int maxSize) {
        super(maxSize);
        this.owner=owner;
    }

    @Override
    protected long sizeOf(String key, CacheValue bitmap) {
        return AbstractBitmapPool.getSizeOf(bitmap);
    }

    @Override
    protected void onEntryRemoved(boolean evicted, String key, CacheValue oldValue, CacheValue newValue) {
        if (oldValue instanceof ReferenceCountListener) {
            ((ReferenceCountListener) oldValue).onCacheRefChanged(false);
        } else {
            // keep the evicted bitmap for later reuse
            if (ApiLevel.supportsBitmapReuse()) {
                owner.reusableBitmaps.add(new SoftReference<>(oldValue.toBitmap()));
            }
        }
    }
}

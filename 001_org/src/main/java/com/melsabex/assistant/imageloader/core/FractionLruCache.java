/*
 * Handles removal the same way as the count-based cache, but its capacity is given to LruCache as
 * a fraction rather than a size. Reference-counted values are told they left the cache, and other
 * values' bitmaps go to the owner's soft-referenced reuse set when bitmap reuse is supported.
 */
package com.melsabex.assistant.imageloader.core;

import java.lang.ref.SoftReference;

import lib.base.util.common.ApiLevel;

class FractionLruCache extends LruCache<String,CacheValue> {

    final ReusableBitmapCache owner;

    FractionLruCache(ReusableBitmapCache owner, float fraction) {
        super(fraction);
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
        } else if (ApiLevel.supportsBitmapReuse()) {
            owner.reusableBitmaps.add(new SoftReference<>(oldValue.toBitmap()));
        }
    }
}

/*
 * Callbacks that raise or lower a value's display and cache reference counts.
 */
package com.melsabex.assistant.imageloader.core;

public interface ReferenceCountListener {
    public void onDisplayRefChanged(boolean increase);

    public void onCacheRefChanged(boolean increase);

}

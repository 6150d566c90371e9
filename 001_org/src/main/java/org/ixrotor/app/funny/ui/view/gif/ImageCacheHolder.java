/*
 * Creates the shared image cache with a size argument of 4194304 on the first call and returns
 * that same instance afterwards.
 */
package org.ixrotor.app.funny.ui.view.gif;

import com.melsabex.assistant.imageloader.core.ImageCache;
import com.melsabex.assistant.imageloader.core.ReusableBitmapCache;

public class ImageCacheHolder {
    private static ImageCache imageCache;

    public static ImageCache getImageCache() {
        if (imageCache == null) {
            imageCache = new ReusableBitmapCache(4194304);
        }
        return imageCache;
    }
}

/*
 * Routes image display requests for ImageView targets through one shared manager. The display
 * methods build an ImageRequest, startLoad serves it from the memory cache or hands it to the
 * engine, and the engine reports back through onLoadComplete, which applies the outcome to the
 * view in applyResult. The manager registers itself as the engine's callback when it is
 * constructed, so asynchronous results come back here. Status 11 shows the loaded bitmap, 12 the
 * failure image, 13 clears the memory cache and 15 the empty image. Scale type is swapped for
 * placeholders and restored from a saved value once a real image is shown.
 */
package app.image.loader;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.melsabex.assistant.imageloader.core.BitmapProcessor;
import com.melsabex.assistant.imageloader.core.CacheFactory;
import com.melsabex.assistant.imageloader.core.CacheValue;
import com.melsabex.assistant.imageloader.core.DisplayOptions;
import com.melsabex.assistant.imageloader.core.ImageCache;
import com.melsabex.assistant.imageloader.core.ImageCacheContext;
import com.melsabex.assistant.imageloader.core.ImageLoaderEngine;
import com.melsabex.assistant.imageloader.core.ImageRequest;

import app.cache.ImageLoaderPaths;
import app.util.log.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class ImageLoaderManager implements ImageLoaderEngine.LoadListener  {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ImageLoaderManager instance;
    /**
     * The engine is built over this same cache, so images the engine stores are the ones startLoad
     * and loadSync find by key.
     */
    private ImageCache memoryCache = CacheFactory.getCache(1);
    private ImageLoaderEngine dispatcher = new ImageLoaderEngine(memoryCache);
    /**
     * Filled on success only: maps the view's hashCode to the key of the image just applied, and a
     * later success for the same view overwrites the entry.
     */
    private Map<Integer, String> viewKeys;

    private ImageLoaderManager() {
        // Must run before any load is started, or engine results would have no listener to reach
        // applyResult.
        dispatcher.setCallback(this);
        viewKeys = new HashMap<>();
    }

    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    private void applyResult(ImageRequest request, int code) {
        String key = request.getKey();
        boolean handled;
        switch (code) {
            case 11: // success
                {
                    if (request != null) {
                        // When a displayCallback is set and returns true, it has taken over the
                        // result and the default view update below is skipped; with no callback
                        // the default always runs.
                        handled = request.displayCallback != null ? request.displayCallback.allowSuccess(request) : false;
                        if (!handled) {
                            if (request.imageView != null && request.bitmap != null) {
                                viewKeys.put(request.imageView.hashCode(), key);
                                ErrorLogger.log("ImageLoader_disco", ">>end_Success_ImageView_id=" + request.imageView.hashCode() + " key=" + key);
                                // cacheScaleType holds the view's own scale type, saved in
                                // startLoad before a placeholder changed it. For example, a
                                // FIT_CENTER view shown a CENTER_INSIDE placeholder goes back to
                                // FIT_CENTER here.
                                if (request.getOptions() != null && request.getOptions().cacheScaleType != null) {
                                    request.imageView.setScaleType(request.getOptions().cacheScaleType);
                                }
                                request.imageView.setImageDrawable(request.bitmap.toDrawable());
                                // Uses the platform fade_in animation, loaded with the context
                                // from ImageCacheContext.
                                request.imageView.startAnimation(AnimationUtils.loadAnimation(ImageCacheContext.getContext(), android.R.anim.fade_in));
                            }
                        }
                    }
                }
                break;
            case 12: // failed
                {
                    if (request != null) {
                        ErrorLogger.log("ImageLoader_disco", ">>end_Failed_ImageView_id=" + (request.imageView != null ? request.imageView.hashCode() : null) + " key=" + key);
                        // Same hook as on success: true from allowFailure leaves the view
                        // untouched.
                        handled = request.displayCallback != null ? request.displayCallback.allowFailure(request) : false;
                        if (!handled) {
                            if (request.imageView != null && request.getOptions() != null && request.getOptions().failedBitmap != null) {
                                request.imageView.setImageDrawable(request.getOptions().failedBitmap.toDrawable());
                                request.imageView.startAnimation(AnimationUtils.loadAnimation(ImageCacheContext.getContext(), android.R.anim.fade_in));
                                // The failure image becomes request.bitmap, so readers of the
                                // request see what is on screen.
                                request.bitmap = request.getOptions().failedBitmap;
                            }
                        }
                    }
                }
                break;
            // Acts on no view; it only logs and empties the whole memory cache, so later starts
            // for any key go back to the engine.
            case 13:
                {
                    ErrorLogger.log("ImageLoader_disco", "Image load failed");
                    memoryCache.clear();
                }
                break;
            // No display callback is consulted here, and the empty image uses options.scaleType
            // rather than the restored cacheScaleType.
            case 15: // nothing to load
                {
                    if (request != null) {
                        ErrorLogger.log("ImageLoader_disco", ">>end_Nothing_load_ImageView_id=" + (request.imageView != null ? request.imageView.hashCode() : null) + " key=" + key);
                        if (request.imageView != null && request.getOptions() != null && request.getOptions().emptyBitmap != null) {
                            if (request.getOptions() != null && request.getOptions().scaleType != null) {
                                request.imageView.setScaleType(request.getOptions().scaleType);
                            }
                            request.imageView.setImageDrawable(request.getOptions().emptyBitmap.toDrawable());
                            request.imageView.startAnimation(AnimationUtils.loadAnimation(ImageCacheContext.getContext(), android.R.anim.fade_in));
                            request.bitmap = request.getOptions().emptyBitmap;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Cancelled requests skip the view update but are still reset, so every non-null request is
     * reset once its result arrives.
     */
    @Override
    public void onLoadComplete(int statusCode, ImageRequest imageRequest) {
        if(imageRequest == null) {
            return;
        }
        if(!imageRequest.cancelled) {
            applyResult(imageRequest, statusCode);
        }
        imageRequest.reset();
    }

    /**
     * Needs a request with an imageView; otherwise nothing happens. A uri or key means cached or
     * loaded content; with neither, only the loading placeholder can be shown.
     */
    public void startLoad(ImageRequest request) {
        if (request != null
                && request.imageView != null) {
            if (!TextUtils.isEmpty(request.uri) || !request.isKeysEmpty()) {
                if (request.getOptions() != null && request.getOptions().scaleType != null) {
                    // Saves the view's current scale type only once (while cacheScaleType is null)
                    // and only when a placeholder scale type is set, so the success path can
                    // restore it.
                    request.getOptions().cacheScaleType = request.getOptions().cacheScaleType == null ? request.imageView.getScaleType() : request.getOptions().cacheScaleType;
                }
                String key = request.getKey();
                ErrorLogger.log("ImageLoader_disco", ">>start_ImageView_id=" + request.imageView.hashCode() + " key=" + key);
                CacheValue bitmap = memoryCache.get(key);
                // Without options the memory cache is used; with options, cacheInMemory decides.
                boolean useMemCache = true;
                if (request.getOptions() != null) {
                    useMemCache = request.getOptions().cacheInMemory;
                }
                if (bitmap != null && useMemCache) {
                    ErrorLogger.log("ImageLoader_disco", ">>use memory cache");
                    // On a cache hit the request still goes to the engine's enqueueRequest, and
                    // the cached image is set on the view right away with the restored scale type.
                    dispatcher.enqueueRequest(request);
                    if (request.getOptions() != null && request.getOptions().cacheScaleType != null) {
                        request.imageView.setScaleType(request.getOptions().cacheScaleType);
                    }
                    request.imageView.setImageDrawable(bitmap.toDrawable());
                } else {
                    // While loading, loadingBitmap is shown as the placeholder, using
                    // options.scaleType.
                    if (request.getOptions() != null && request.getOptions().loadingBitmap != null) {
                        if (request.getOptions() != null && request.getOptions().scaleType != null) {
                            request.imageView.setScaleType(request.getOptions().scaleType);
                        }
                        request.imageView.setImageDrawable(request.getOptions().loadingBitmap.toDrawable());
                    }
                    // On a miss, or when the memory cache is turned off, the placeholder stays
                    // until the engine reports through onLoadComplete.
                    dispatcher.loadImage(request, false);
                }

            } else if (request.getOptions() != null && request.getOptions().loadingBitmap != null) {
                // Nothing to load: the current scale type is saved, the placeholder's scale type
                // is applied and the loading image is shown.
                if (request.getOptions() != null && request.getOptions().scaleType != null) {
                    request.getOptions().cacheScaleType = request.getOptions().cacheScaleType == null ? request.imageView.getScaleType() : request.getOptions().cacheScaleType;
                    request.imageView.setScaleType(request.getOptions().scaleType);
                }
                request.imageView.setImageDrawable(request.getOptions().loadingBitmap.toDrawable());
            }
        }
    }

    /**
     * Argument order after uri is height, width, maxPixels.
     */
    public void display(String tag, ImageView imageView, String uri, int height, int width, int maxPixels, DisplayOptions options) {
        // Passes a null BitmapProcessor.
        displayWithListener(tag, imageView, uri, height, width, maxPixels, options, null);
    }

    /**
     * An empty uri is never loaded; a bare request goes straight to the status-15 path so
     * emptyBitmap is shown.
     */
    public void displayWithListener(String tag, ImageView imageView, String uri, int height, int width, int maxPixels, DisplayOptions options, BitmapProcessor bitmapProcessor) {
        if (TextUtils.isEmpty(uri)) {
            ImageRequest request = new ImageRequest();
            request.imageView = imageView;
            request.setOptions(options);
            applyResult(request, 15);
        } else {
            ImageRequest request;
            // For pcs-scheme URIs the source size comes from the uri's [w,h] suffix and is passed
            // to createTask with the requested width and height; the tag and processor are set
            // only on the other path.
            if (uri.startsWith(ImageLoaderPaths.UriScheme.pcsScheme)) {
                int[] sizes =  ImageUrls.parseSize(uri);
                request = ImageUrls.createTask(imageView, uri, sizes[0], sizes[1], width, height, maxPixels, options);
            } else {
                request = new ImageRequest();
                request.imageView = imageView;
                request.uri = uri;
                request.setTag(tag);
                request.targetHeight = height;
                request.targetWidth = width;
                request.maxPixels = maxPixels;
                request.setOptions(options);
                request.processor = bitmapProcessor;
            }
            startLoad(request);
        }
    }

    /**
     * Size comes from layout params when present, otherwise from the view's measured size, and any
     * non-positive value becomes -1. For example, WRAP_CONTENT (-2) and MATCH_PARENT (-1) both
     * give -1, as does a view not yet laid out. maxPixels is always -1.
     */
    public void displayAuto(String tag, ImageView imageView, String uri, DisplayOptions options) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int height = layoutParams == null ? imageView.getHeight() : layoutParams.height;
        int width = layoutParams == null ? imageView.getWidth() : layoutParams.width;
        if (width <= 0) width = -1;
        if (height <= 0) height = -1;
        display(tag, imageView, uri, height, width, -1, options);
    }

    /**
     * On a usable cache hit it stores the cached value in request.bitmap and returns its key;
     * otherwise it calls loadImage and returns null, and the logged time covers only that call.
     */
    public String loadSync(ImageRequest request) {
        long start = System.currentTimeMillis();
        CacheValue bitmap = memoryCache.get(request.getKey());
        DisplayOptions options = request.getOptions();
        // Null options mean true; otherwise options.cacheInMemory decides.
        boolean useMemCache = options == null ? true : (options != null && options.cacheInMemory);
        if (bitmap != null && useMemCache) {
            request.bitmap = bitmap;
            return bitmap.getKey();
        } else {
            dispatcher.loadImage(request, false);
            ErrorLogger.log("ImageLoader_disco", "loadImage use-->"
                    + (System.currentTimeMillis() - start) + " ms");
            return null;
        }
    }

    /**
     * applyResult calls methods with these names on request.displayCallback, where a true return
     * skips the default view update.
     */
    public interface ResultFilter {

        boolean allowSuccess(ImageRequest request);

        boolean allowFailure(ImageRequest request);
    }

}

package org.ixrotor.app.funny.image;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import lib.base.util.common.FileUtils;

import app.image.loader.ImageLoaderManager;
import app.cache.ImageLoaderPaths;
import kit.common.concurrent.pool.ExecutorPools;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.melsabex.assistant.imageloader.core.DisplayOptions;
import com.melsabex.assistant.imageloader.core.ImageCacheContext;
import com.melsabex.assistant.imageloader.core.ImageRequest;
import com.melsabex.assistant.imageloader.core_glide.AppRequestManager;
import com.melsabex.assistant.imageloader.core_glide.DrawableImageTarget;
import com.melsabex.assistant.imageloader.core_glide.FadeTransitionFactory;
import com.melsabex.assistant.imageloader.core_glide.GlideHelper;
import com.melsabex.assistant.imageloader.core_glide.ScaleTypeImageTarget;

import java.io.File;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.config.StoragePaths;

/**
 * Wraps two image pipelines behind one lazily created singleton. A String passed as the client
 * context becomes a request tag for ImageLoaderManager: loadImage then loads synchronously, and
 * displayImage calls displayAuto. Any other object chooses a Glide-based AppRequestManager by its
 * type, falling back to the application context. In that case loadImage downloads to a file on a
 * background executor and reports it through FileCallback, and displayImage shows the image with a
 * placeholder and a fade. init runs once from the constructor and sets the cache context, the base
 * directory and the shared display options.
 */
public class ImageLoader
{
    private static byte[]      lock     = new byte[1];
    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static ImageLoader instance = null;
    private DisplayOptions options;
    private Context            context;

    private ImageLoader(Context context)
    {
        init(context);
    }

    /**
     * Only the context passed on the first call is kept; the arguments of later calls are ignored.
     */
    public static ImageLoader getInstance(Context context)
    {
        if(instance == null)
        {
            synchronized(lock)
            {
                if(instance == null)
                {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }


    /**
     * Returns the synchronous result for a String tag, or "WAIT" once a background download has
     * started. It returns null when a String-tagged URL is empty or no request manager was
     * obtained.
     */
    public String loadImage(Object clientContext, String imageUrl, ImageView imageView,FileCallback fileCallback)
    {
        if(String.class.isInstance(clientContext))
        {

            if(TextUtils.isEmpty(imageUrl))
            {
                return null;
            }
            ImageRequest imageRequest = new ImageRequest();
            imageRequest.uri = imageUrl;
            imageRequest.setTag(clientContext.toString());
            if(imageView != null)
            {
                imageRequest.imageView = imageView;
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                // The declared layout size is used, and the measured size only when there are no
                // LayoutParams. Non-positive values, such as MATCH_PARENT (-1), WRAP_CONTENT (-2)
                // or an unmeasured 0, are all stored as -1.
                int width = lp == null ? imageView.getWidth() : lp.width;
                int height = lp == null ? imageView.getHeight() : lp.height;
                if(height <= 0)
                {
                    height = -1;
                }
                if(width <= 0)
                {
                    width = -1;
                }
                imageRequest.targetHeight = height;
                imageRequest.targetWidth = width;
            }
            imageRequest.localPath = FileUtils.getLocalPath(imageUrl);
            // A fresh options object with memory caching is used here rather than the shared
            // options field built in init.
            DisplayOptions options = new DisplayOptions();
            options.cacheInMemory = true;
            imageRequest.setOptions(options);
            return ImageLoaderManager.getInstance().loadSync(imageRequest);
        }
        AppRequestManager rm;
        Context context;
        // Context is tested first, so an Activity, which is a Context, gets its manager through
        // GlideHelper.with(Context).
        if(Context.class.isInstance(clientContext))
        {
            context = (Context)clientContext;
            rm = GlideHelper.with(context);
        }
        else if(Fragment.class.isInstance(clientContext))
        {
            rm = GlideHelper.with((Fragment) clientContext);
        }
        else if(Activity.class.isInstance(clientContext))
        {
            rm = GlideHelper.with((Activity) clientContext);
        }
        else if(FragmentActivity.class.isInstance(clientContext))
        {
            rm = GlideHelper.with((FragmentActivity)clientContext);
        }
        else
        {
            // Any other object, including null, falls back to the application context.
            context = FunnyApplication.getInstance();
            rm = GlideHelper.with(context);
        }

        if(rm != null)
        {
            // Runs on the executor named "cache". The parameter order must match the casts in
            // ImageDownloadTask.doInBackground: the manager, then the URL.
            new ImageDownloadTask(this,fileCallback).executeOnExecutor(ExecutorPools.getInstance().getExecutor("cache"), rm,imageUrl);
            // The file arrives later through fileCallback, so callers receive only this marker
            // now.
            return "WAIT";
        }

        return null;
    }

    public void displayImage(Object clientContext, String imageUrl, ImageView imageView)
    {
        if(String.class.isInstance(clientContext))
        {
            // Uses the shared options from init, whose scale type is CENTER.
            ImageLoaderManager.getInstance().displayAuto(clientContext.toString(), imageView, imageUrl, options);
        }
        else
        {
            AppRequestManager rm;
            Context context;
            if(Context.class.isInstance(clientContext))
            {
                context = (Context)clientContext;
                rm = GlideHelper.with(context);
            }
            else if(Fragment.class.isInstance(clientContext))
            {
                rm = GlideHelper.with((Fragment)clientContext);
            }
            else if(Activity.class.isInstance(clientContext))
            {
                rm = GlideHelper.with((Activity)clientContext);
            }
            else if(FragmentActivity.class.isInstance(clientContext))
            {
                rm = GlideHelper.with((FragmentActivity)clientContext);
            }
            else
            {
                context = FunnyApplication.getInstance();
                rm = GlideHelper.with(context);
            }

            if(rm != null)
            {
                // Shows the loading drawable until the image arrives, then fades it in over 500
                // ms, centered without scaling.
                com.bumptech.glide.RequestBuilder request = rm.load(imageUrl)
                        .placeholder(R.mipmap.ic_image_loading)
                        .transition(DrawableTransitionOptions.with(new FadeTransitionFactory(500L)));
                ScaleTypeImageTarget target = new DrawableImageTarget(imageView);
                target.setScaleType(ImageView.ScaleType.CENTER);
                request.into(target);
            }
        }
    }

    public interface FileCallback
    {
         void onFileReady(File file);
    }

    private void init(Context context)
    {
        // Must run before any load, which the constructor ensures. It points the image cache at
        // StoragePaths.imageDir.
        this.context = context;
        ImageCacheContext.setContext(context);
        ImageLoaderPaths.baseDir = StoragePaths.imageDir;
        options = new DisplayOptions(R.mipmap.ic_image_loading,R.mipmap.ic_image_loading,true);
        options.scaleType = ImageView.ScaleType.CENTER;
    }
}

/*
 * Shows drawables in an ImageView, optionally passing them through a bitmap transformation first.
 * When a transformation is set, showDrawable waits for the view size and hands the drawable to
 * DrawableSizeCallback. That callback turns the drawable into a bitmap resource with
 * drawableToResource, transforms it and shows the result. drawableToResource uses the drawable's
 * own bitmap when it has one and otherwise draws the drawable into a pooled bitmap.
 */
package com.melsabex.assistant.imageloader.core_glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.util.concurrent.locks.Lock;

public class DrawableImageTarget extends ScaleTypeImageTarget<Drawable> {

    public DrawableImageTarget(ImageView view) {
        super(view);
    }

    /**
     * Read by DrawableSizeCallback; while it is null, drawables are shown unchanged.
     */
    com.bumptech.glide.load.Transformation<Bitmap> transformation;


    // Used for bitmaps owned by a drawable, so they never go back to a real pool.
    private static final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool emptyPool = new NoOpBitmapPool();

    /**
     * Wraps a BitmapDrawable's own bitmap with emptyPool, so recycling never pools a bitmap the
     * drawable still holds. Other drawables are drawn into a pooled bitmap that returns to pool
     * when recycled. Animatable drawables leave bmp null, and Glide's BitmapResource.obtain gives
     * null for a null bitmap.
     */
    static Resource<Bitmap> drawableToResource(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,Drawable drawable,int width,int height)
    {
        // getCurrent picks the active layer of a state-list or level-list drawable, so the type
        // checks see the drawable actually shown.
        drawable = drawable.getCurrent() ;
        boolean isDrawblaeBitmap = true ;
        Bitmap bmp = null ;

        if(drawable instanceof BitmapDrawable)
        {
            bmp = ((BitmapDrawable)drawable).getBitmap() ;

        }else if(!(drawable instanceof Animatable))
        {
            bmp = drawableToBitmap(pool,drawable,width,height);
            isDrawblaeBitmap = false;
        }
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(bmp,isDrawblaeBitmap?emptyPool:pool) ;
    }

    private static Bitmap drawableToBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,Drawable drawable
            ,int width,int height)
    {

        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL. Drawing goes on only when each
        // dimension has either an intrinsic size or a concrete target size.
        if (width != Integer.MIN_VALUE || drawable.getIntrinsicWidth() > 0) {

            if (height != Integer.MIN_VALUE || drawable.getIntrinsicHeight() > 0) {

                // Intrinsic sizes win over the target size: a 48 by 48 drawable drawn for a 200 by
                // 100 view gives a 48 by 48 bitmap.
                width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
                height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;

                // Uses the same lock Glide's TransformationUtils holds while drawing bitmaps, so
                // this drawing never runs alongside theirs.
                Lock lock = TransformationUtils.getBitmapDrawableLock();
                lock .lock();
                Bitmap bitmap = pool.get(width,height, Bitmap.Config.ARGB_8888);
                try
                {
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, width, height);
                    drawable.draw(canvas);
                    // Detaches the bitmap from the canvas before the bitmap is handed out.
                    canvas.setBitmap(null);
                }finally {
                    lock.unlock();

                }
                return bitmap ;

            }else if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {

                    Log.w("DrawableToBitmap", "Unable to draw " + drawable + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height");
                    return null;
            } else {
                    return null;
            }
        } else if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {

                Log.w("DrawableToBitmap", "Unable to draw " + drawable + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width");
                return null;
        } else {
                return null;
        }
    }

    private void showDrawable(Drawable drawable) {

        if (drawable != null && transformation!=null) {

            // Wait for the view size before applying the transformation.
            getSize(new DrawableSizeCallback(DrawableImageTarget.this,drawable)) ;

        }else {
            // A null drawable also reaches here, which clears the view.
            view.setImageDrawable(drawable);
        }
    }

    @Override
    public void setResource(Drawable placeholderDrawable) {

        // Glide calls this for a ready resource only when no transition has already displayed it.
        showDrawable(placeholderDrawable);
    }

}

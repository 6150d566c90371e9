/*
 * Finishes a transformed display for DrawableImageTarget once the view's size is known. It turns
 * the drawable into a bitmap resource, runs the target's transformation at that size and puts the
 * result in the view, falling back to the untouched drawable.
 */
package com.melsabex.assistant.imageloader.core_glide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

class DrawableSizeCallback implements com.bumptech.glide.request.target.SizeReadyCallback {
    final DrawableImageTarget target;
    final Drawable drawable;

    DrawableSizeCallback(DrawableImageTarget target, final Drawable drawable) {
        super();
        this.target = target;
        this.drawable = drawable;
    }
    @Override
    public void onSizeReady(int width, int height) {

        com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(target.getView().getContext());

        // Glide's shared bitmap pool supplies the bitmap that a non-bitmap drawable is drawn into.
        com.bumptech.glide.load.engine.Resource<Bitmap> resource = DrawableImageTarget.drawableToResource(glide.getBitmapPool(),drawable,width,height) ;

        // Null comes back for animatable drawables and for drawables that could not be drawn;
        // these are shown untransformed.
        if(resource == null)
        {
            target.getView().setImageDrawable(drawable);
        }else
        {
            Resource<Bitmap> transformed =
                    target.transformation.transform(target.getView().getContext(), resource, width, height);

            // A transformation that changes nothing returns its input resource, so identity here
            // means no new bitmap was made.
            if (!transformed.equals(resource)) {
                target.getView().setImageDrawable(new BitmapDrawable(transformed.get()));
            }else
            {
                // Nothing was transformed: release the bitmap and show the original drawable.
                transformed.recycle();

                target.getView().setImageDrawable(drawable);

            }
        }

    }
}

package com.melsabex.assistant.imageloader.core_glide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.b.H;

/**
 * Runs once the target size is known and shows the drawable, transformed when a bitmap can be
 * made.
 */
class DrawableSizeCallback implements com.bumptech.glide.e.a.e_2 {
    final DrawableImageTarget target;
    final Drawable drawable;

    DrawableSizeCallback(DrawableImageTarget target, final Drawable drawable) {
        super();
        this.target = target;
        this.drawable = drawable;
    }
    @Override
    public void a(int width, int height) {

        com.bumptech.glide.c_2 glide = com.bumptech.glide.c_2.a(target.b().getContext());

        com.bumptech.glide.load.b.H<Bitmap> resource = DrawableImageTarget.drawableToResource(glide.c(),drawable,width,height) ;

        // Null for animatable drawables and for ones with no usable size; these are shown
        // unchanged.
        if(resource == null)
        {
            ((ImageView) target.c).setImageDrawable(drawable);
        }else
        {
            H<Bitmap> transformed =
                    target.transformation.a(target.b().getContext(), resource, width, height);

            // A different resource means the transformation made a new bitmap, which replaces the
            // drawable.
            if (!transformed.equals(resource)) {
                ((ImageView) target.c).setImageDrawable(new BitmapDrawable((Bitmap) transformed.get()));
            }else
            {
                // Nothing was transformed: release the bitmap and show the original drawable.
                transformed.a();

                ((ImageView) target.c).setImageDrawable(drawable);

            }
        }

    }
}

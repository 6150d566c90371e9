/*
 * An ImageView that tells each RecyclingBitmapDrawable when it starts or stops being shown,
 * looking into LayerDrawable layers recursively. Every drawable change goes through
 * setImageDrawable. Detaching from the window clears the drawable, so the last one is marked as no
 * longer displayed.
 */
package com.melsabex.assistant.imageloader.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.log.ErrorLogger;

/**
 * ImageView that notifies RecyclingBitmapDrawable instances (also inside layers) when they are
 * set on or removed from the view.
 */
public class RecycledImageView extends ImageView {

    private boolean detached;

    public RecycledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycledImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Other drawable types are ignored, so a plain BitmapDrawable gets no notification.
     */
    private static void setDrawableDisplayed(Drawable drawable, boolean displayed) {
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).onDisplayRefChanged(displayed);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int N = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < N; ++i) {
                setDrawableDisplayed(layerDrawable.getDrawable(i), displayed);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        // Setting null here makes setImageDrawable unmark the current drawable.
        setImageDrawable(null);
        ErrorLogger.debug("ImageLoader_disco", "onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable newDrawable) {
        final Drawable oldDrawable = getDrawable();

        super.setImageDrawable(newDrawable);

        // The new drawable is marked before the old one is unmarked. Setting the same drawable
        // again therefore calls onDisplayRefChanged(true) before (false), not the reverse.
        setDrawableDisplayed(newDrawable, true);
        setDrawableDisplayed(oldDrawable, false);
    }
}

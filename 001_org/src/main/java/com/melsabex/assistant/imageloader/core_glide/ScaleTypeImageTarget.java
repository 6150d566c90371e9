/*
 * ImageView target that switches the view to a chosen scale type while a placeholder or error
 * drawable is shown. It restores the view's own scale type when the real resource arrives.
 */
package com.melsabex.assistant.imageloader.core_glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ScaleTypeImageTarget<Z> extends com.bumptech.glide.request.target.ImageViewTarget<Z> {

    private ImageView.ScaleType scaleType;
    private ImageView.ScaleType originalScaleType;

    public ScaleTypeImageTarget(ImageView view) {
        super(view);
    }

    /**
     * Scale type used while a drawable other than the loaded resource is shown;
     * the view's original scale type is restored once the resource is ready.
     */
    public ScaleTypeImageTarget setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if(scaleType!=null) {
            // The view's scale type is saved only the first time, so repeated loads on the same
            // target never record the temporary scale type as the original.
            if (originalScaleType == null) {
                originalScaleType = this.view.getScaleType();
            }
            this.view.setScaleType(scaleType);
        }
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, com.bumptech.glide.request.transition.Transition<? super Z> transition) {

        // Stays null when no scale type was ever swapped, leaving the view's scale type alone.
        if (originalScaleType != null) {
            this.view.setScaleType(originalScaleType);
        }
        super.onResourceReady(resource,transition);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {

        if(scaleType!=null) {
            if (originalScaleType == null) {
                originalScaleType = this.view.getScaleType();
            }
            this.view.setScaleType(scaleType);
        }

        super.onLoadFailed(errorDrawable);
    }

}

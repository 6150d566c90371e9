/*
 * Extends a GIF image view with a shade. The shade is applied either as a color-matrix filter on
 * the image or background, or as a solid color painted over or under the image. readAttributes and
 * setShadeColor build the filter from shadeColor. On each draw, onDraw chooses the filter or the
 * overlay from ignoreAlpha, showModel, maskLevel and the pressed state. setImageDrawable swaps a
 * keyed CacheValue drawable for the shared CachedGifDrawable from ImageCacheHolder, and it reports
 * display references so that GIF can be recycled once no view shows it.
 */
package org.ixrotor.app.funny.ui.view.gif;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.melsabex.assistant.imageloader.core.CacheValue;
import com.melsabex.assistant.imageloader.core.ReferenceCountListener;

import app.util.log.ErrorLogger;

import org.ixrotor.app.funny.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ExtendImageView extends GifImageView {
    private ColorFilter colorFilter;
    private boolean detached;
    /**
     * When true, the shade is a color filter; when false, the filter is cleared and shadeColor is
     * painted with drawColor.
     */
    private boolean ignoreAlpha = true;
    private ColorMatrix colorMatrix = new ColorMatrix();
    /**
     * Read by onDraw: 1 shades only while pressed, 2 shades always, and any other value never
     * shades.
     */
    private int showModel = 2;
    private int shadeColor = 16777215;
    /**
     * 1 targets the background and 2 the image drawable; setDrawableColorFilter does nothing for
     * other values. For the overlay, 1 paints the shade under the image and any other value paints
     * it over.
     */
    private int maskLevel = 2;
    /**
     * True only when the last setImageDrawable showed a drawable taken from, or just put into, the
     * image cache.
     */
    private boolean usingCachedDrawable;

    /**
     * This constructor skips readAttributes, so colorFilter stays null until setShadeColor is
     * called, and the filter path clears the filter instead of tinting.
     */
    public ExtendImageView(Context context) {
        super(context);
    }

    public ExtendImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ExtendImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    public ExtendImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    /**
     * Walks LayerDrawable layers recursively so every ReferenceCountListener in a layer stack is
     * counted; other drawables are ignored.
     */
    private static void setDrawableDisplayed(Drawable drawable, boolean displayed) {
        if (drawable instanceof ReferenceCountListener) {
            ((ReferenceCountListener) drawable).onDisplayRefChanged(displayed);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layer = (LayerDrawable) drawable;
            for (int i = 0; i < layer.getNumberOfLayers(); i++) {
                setDrawableDisplayed(layer.getDrawable(i), displayed);
            }
        }
    }

    private void readAttributes(AttributeSet attrs) {
        float translate;
        float scale;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExtendImageView);
        // Each attribute falls back to the field's current value when it is absent.
        this.ignoreAlpha = a.getBoolean(R.styleable.ExtendImageView_eiv_ignore_alpha, this.ignoreAlpha);
        this.showModel = a.getInt(R.styleable.ExtendImageView_eiv_show_model, this.showModel);
        this.shadeColor = a.getColor(R.styleable.ExtendImageView_eiv_mask_color, this.shadeColor);
        this.maskLevel = a.getInt(R.styleable.ExtendImageView_eiv_mask_level, this.maskLevel);
        // With a = alpha/255 and mul = a − 0.15(1 − a), each color channel is scaled by 1.15(1 −
        // mul) and offset by the shade channel × mul, and alpha is kept. Alpha 255 gives mul 1 and
        // scale 0, so every pixel takes the shade's RGB. Alpha 0 gives mul −0.15 and scale 1.3225.
        float shadeAlpha = ((float) Color.alpha(this.shadeColor)) / 255.0f;
        float mul = shadeAlpha - ((1.0f - shadeAlpha) * 0.15f);
        scale = 1.0f - mul;
        translate = scale * 1.15f;
        setColorMatrix(new float[]{translate, 0.0f, 0.0f, 0.0f, ((float) Color.red(this.shadeColor)) * mul, 0.0f, translate, 0.0f, 0.0f, ((float) Color.green(this.shadeColor)) * mul, 0.0f, 0.0f, translate, 0.0f, ((float) Color.blue(this.shadeColor)) * mul, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        // Recycled only after every value is read, because a TypedArray must not be used after
        // recycle.
        a.recycle();
    }

    private void setColorMatrix(float[] value) {
        this.colorMatrix.set(value);
        this.colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
    }

    /**
     * mutate is called before the filter is set so that, per the Drawable contract, the filter
     * does not spread through shared constant state to other drawables loaded from the same
     * resource.
     */
    private void setDrawableColorFilter(ColorFilter cf) {
        if (this.maskLevel == 1) {
            if (getBackground() == null) {
                return;
            }
            getBackground().mutate();
            getBackground().setColorFilter(cf);
            getBackground().invalidateSelf();
        } else if (this.maskLevel == 2) {
            if (getDrawable() == null) {
                return;
            }
            getDrawable().mutate();
            getDrawable().setColorFilter(cf);
            getDrawable().invalidateSelf();
        }
    }

    public boolean isUsingCachedDrawable() {
        return this.usingCachedDrawable;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws on state changes so the pressed-only shade of show model 1 appears and clears
        // with the press.
        invalidate();
    }

    public int getMaskLevel() {
        return this.maskLevel;
    }

    public int getShadeColor() {
        return this.shadeColor;
    }

    @Override
    protected void onAttachedToWindow() {
        this.detached = false;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        this.detached = true;
        ErrorLogger.debug("onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // On the filter path, the filter is set or cleared on every draw before the image is
        // drawn.
        if (this.ignoreAlpha) {
            if ((1 == this.showModel && isPressed()) || 2 == this.showModel) {
                setDrawableColorFilter(this.colorFilter);
            } else {
                setDrawableColorFilter(null);
            }
        } else {
            setDrawableColorFilter(null);
            // Image mask: the shade is painted after super.onDraw so it covers the image. The
            // early return keeps the image from being drawn twice.
            if (this.maskLevel != 1) {
                super.onDraw(canvas);
                if ((1 == this.showModel && isPressed()) || 2 == this.showModel) {
                    canvas.drawColor(this.shadeColor);
                }
                return;
            } else if ((1 == this.showModel && isPressed()) || 2 == this.showModel) {
                canvas.drawColor(this.shadeColor);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable oldDrawable = getDrawable();
        boolean setImageFromCache = false;
        // A CacheValue with a non-empty key is replaced by a CachedGifDrawable for that key. The
        // cached one is reused unless it has been recycled.
        if (drawable instanceof CacheValue) {
            CacheValue cacheValue = (CacheValue) drawable;
            if (!TextUtils.isEmpty(cacheValue.getKey())) {
                // Looks up an existing instance stored under the same key in the shared cache.
                GifDrawable cacheDrawable = (CachedGifDrawable) ImageCacheHolder.getImageCache().get(cacheValue.getKey());
                if (cacheDrawable == null || cacheDrawable.isRecycled()) {
                    try {
                        // Decodes a new GIF from the key, shows it and stores it in the cache. If
                        // this throws, the flag stays false and the drawable passed in is shown
                        // below instead.
                        CachedGifDrawable gifCacheDrawable = new CachedGifDrawable(cacheValue.getKey());
                        super.setImageDrawable(gifCacheDrawable);
                        ImageCacheHolder.getImageCache().put(cacheValue.getKey(), gifCacheDrawable);
                        setImageFromCache = true;
                    } catch (Exception e) {
                        ErrorLogger.error(e);
                    }
                } else {
                    super.setImageDrawable(cacheDrawable);
                    setImageFromCache = true;
                }
            }
        }
        if (!setImageFromCache) {
            super.setImageDrawable(drawable);
        }
        this.usingCachedDrawable = setImageFromCache;
        // Counts the drawable now shown, which for a cache key is the cached GIF. Increments
        // before decrementing, so setting the same drawable again never drops its count to zero.
        setDrawableDisplayed(getDrawable(), true);
        setDrawableDisplayed(oldDrawable, false);
    }

    public void setIsIgnoreAlpha(boolean ignoreAlpha) {
        this.ignoreAlpha = ignoreAlpha;
        invalidate();
    }

    public void setMaskLevel(int maskLevel) {
        this.maskLevel = maskLevel;
        invalidate();
    }

    public void setShadeColor(int color) {
        // Rebuilds the filter with the same formula as readAttributes, so the new color applies on
        // the next draw.
        this.shadeColor = color;
        float shadeAlpha = ((float) Color.alpha(color)) / 255.0f;
        float mul = shadeAlpha - ((1.0f - shadeAlpha) * 0.15f);
        float scale = 1.0f - mul;
        float translate = scale * 1.15f;
        setColorMatrix(new float[]{translate, 0.0f, 0.0f, 0.0f, ((float) Color.red(color)) * mul, 0.0f, translate, 0.0f, 0.0f, ((float) Color.green(color)) * mul, 0.0f, 0.0f, translate, 0.0f, ((float) Color.blue(color)) * mul, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        invalidate();
    }

    /**
     * Like the other setters, invalidates so onDraw reapplies the shade with the new value.
     */
    public void setShowModel(int showModel) {
        this.showModel = showModel;
        invalidate();
    }
}

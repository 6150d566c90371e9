/*
 * Draws a picture that grows from a rectangle on screen to a centred, proportion-keeping fit of
 * the whole view, over a shade whose opacity follows the same progress value. Callers attach it
 * with attachTo, give the starting rectangle in screen coordinates with setOriginRect, then call
 * show. Hide, or a tap, runs the animation back and makes the view GONE when progress reaches 0.
 * One ValueAnimator at a time moves progress and invalidates, and onDraw derives every frame from
 * progress alone.
 */
package org.ixrotor.app.funny.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Full-window picture preview: laid over a window's views by attachTo and hidden until shown. It
 * grows the picture from the place it had on screen (the origin rect) to the whole window over a
 * shade, and shrinks it back there when hidden; a tap hides it.
 */
public class SmoothImageView extends ImageView {

    /**
     * Origin size and screen position, in pixels; onDraw turns the position into view coordinates,
     * and the size also stands in when the drawable has no intrinsic size.
     */
    private int originWidth, originHeight, originLocX, originLocY;

    private int shadeColor = Color.BLACK;

    /**
     * 0 at the origin rect, 1 filling the window.
     */
    private float progress;

    private ValueAnimator animator;

    private final RectF drawRect = new RectF();

    private final int[] location = new int[2];

    public SmoothImageView(Context context) {
        super(context);
        // Starts GONE so the full-window view neither draws nor takes taps until show.
        setVisibility(View.GONE);
        setOnClickListener(v -> hide());
    }

    /**
     * Adds this view over the whole of the given parent, hidden.
     */
    public void attachTo(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setShadeColor(int color) {
        shadeColor = color;
        invalidate();
    }

    /**
     * Size and screen position of the picture the preview grows from.
     */
    public void setOriginRect(int width, int height, int locX, int locY) {
        originWidth = width;
        originHeight = height;
        originLocX = locX;
        originLocY = locY;
    }

    public void setStartRect(int width, int height, int locX, int locY) {
        setOriginRect(width, height, locX, locY);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Raised above its siblings so the preview draws over views added to the parent after
        // attachTo.
        bringToFront();
        animateTo(1f);
    }

    public void startEnterAnimation() {
        show();
    }

    public void hide() {
        animateTo(0f);
    }

    private void animateTo(final float end) {
        // The previous animation is cancelled first so two animators never write progress at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, end).setDuration(300);
        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets progress to end exactly, and at 0 hides the view so the empty overlay stops
                // covering the window and catching taps.
                progress = end;
                if (end == 0f) {
                    setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shade alpha scales with progress: black at alpha 255 and progress 0.5 gives (int) 127.5
        // = 127.
        canvas.drawColor(Color.argb((int) (Color.alpha(shadeColor) * progress), Color.red(shadeColor),
                Color.green(shadeColor), Color.blue(shadeColor)));
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The whole-window rect keeps the picture's proportions and is centred.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : originWidth;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : originHeight;
        // Fit-centre scale: a 200×100 picture in a 1080×1920 view gives min(5.4, 19.2) = 5.4, so
        // it is drawn 1080×540 at left 0, top 690; a zero size keeps scale 1.
        float scale = (w <= 0 || h <= 0) ? 1f : Math.min((float) getWidth() / w, (float) getHeight() / h);
        float left = (getWidth() - w * scale) / 2, top = (getHeight() - h * scale) / 2;
        getLocationOnScreen(location);
        // The origin is in screen coordinates, so subtracting this view's own screen position puts
        // it in the canvas's coordinates.
        float fromX = originLocX - location[0], fromY = originLocY - location[1];
        // Each edge moves linearly from the origin rect at progress 0 to the fitted rect at 1; at
        // 0.5 the left edge sits halfway between fromX and left.
        drawRect.set(fromX + (left - fromX) * progress, fromY + (top - fromY) * progress,
                fromX + originWidth + (left + w * scale - fromX - originWidth) * progress,
                fromY + originHeight + (top + h * scale - fromY - originHeight) * progress);
        Rect bounds = new Rect();
        drawRect.round(bounds);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
    }
}

/*
 * Draws its own thumb on the right edge in fixed colours and sizes. The layout attributes the
 * library's view reads, such as handle and bubble colours, have no effect here, because attrs
 * reach only RecyclerView.
 */
package com.l4digital.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the fast-scroll library (not served): a RecyclerView with a thumb on its right
 * edge that shows how far the list is scrolled; dragging the thumb scrolls the list to that
 * place and shows the adapter's section text (FastScroller.SectionIndexer) beside it.
 */
public class FastScrollRecyclerView extends RecyclerView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean fastScrollEnabled = true;
    private boolean dragging;
    private final int thumbWidth;
    private final int thumbHeight;

    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        thumbWidth = (int) (8 * density);
        thumbHeight = (int) (48 * density);
        paint.setTextSize(14 * density);
    }

    public void setFastScrollEnabled(boolean enabled) {
        fastScrollEnabled = enabled;
        invalidate();
    }

    /**
     * Share of the list scrolled, 0 at the top and 1 at the end.
     */
    private float scrolled() {
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        return range <= 0 ? 0f : Math.min(1f, (float) computeVerticalScrollOffset() / range);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!fastScrollEnabled || computeVerticalScrollRange() <= getHeight()) {
            return;
        }
        float top = scrolled() * (getHeight() - thumbHeight);
        paint.setColor(dragging ? 0xFF3F51B5 : 0x883F51B5);
        canvas.drawRect(getWidth() - thumbWidth, top, getWidth(), top + thumbHeight, paint);
        if (dragging && getAdapter() instanceof FastScroller.SectionIndexer && getAdapter().getItemCount() > 0) {
            int position = Math.round(scrolled() * (getAdapter().getItemCount() - 1));
            String text = ((FastScroller.SectionIndexer) getAdapter()).getSectionText(position);
            paint.setColor(Color.BLACK);
            canvas.drawText(text, getWidth() - thumbWidth * 2 - paint.measureText(text), top + thumbHeight / 2f, paint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return onThumbTouch(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return onThumbTouch(e) || super.onTouchEvent(e);
    }

    /**
     * A press on the right edge starts a drag; while dragging, the list follows the finger.
     */
    private boolean onThumbTouch(MotionEvent e) {
        if (!fastScrollEnabled || getAdapter() == null || getAdapter().getItemCount() == 0) {
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = e.getX() >= getWidth() - thumbWidth * 3 && computeVerticalScrollRange() > getHeight();
        }
        if (!dragging) {
            return false;
        }
        float share = Math.max(0f, Math.min(1f, e.getY() / getHeight()));
        scrollToPosition(Math.round(share * (getAdapter().getItemCount() - 1)));
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        invalidate();
        return true;
    }
}

/*
 * Draws dividers between the items of a linear RecyclerView and reserves room for them.
 * getItemOffsets leaves a gap of dividerHeight below each item in a vertical list, or dividerWidth
 * to its right in a horizontal one, except after the last adapter item. onDraw then paints the
 * dividers over those gaps with the fill paint. Only the five-argument constructor creates the
 * paint and sets the sizes, so the two-argument form reserves zero-sized gaps and draws nothing.
 */
package com.melsabex.assistant.dadapter.recyclerview;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] DIVIDER_ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    private int orientation;
    /**
     * Sizes are in canvas pixels and feed both the offsets and the painted rectangles.
     */
    private int dividerHeight ;
    private int dividerWidth;
    private Paint paint;
    public DividerItemDecoration(Context context,int orientation) {
        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context,int orientation,int dividerWidth, int dividerHeight, int color){
        this(context,orientation);
        this.dividerWidth = dividerWidth;
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Used for horizontal lists. Each divider is a column starting at the child's right edge plus
     * its right margin and translation, dividerWidth wide, spanning the padded height. For
     * example, right 200, margin 8 and width 2 give left 208 and right 210. The loop stops before
     * the last attached child, so no divider is drawn after it.
     */
    private void drawVerticalDividers(@NonNull Canvas c,@NonNull RecyclerView parent) {
        if (divider == null && paint == null){
            return;
        }
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the translation keeps dividers aligned with items while they animate.
            final int left = child.getRight() + params.rightMargin +
                    Math.round(ViewCompat.getTranslationX(child));
            final int right = left + dividerWidth;
            if (divider != null){
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null){
                c.drawRect(left,top,right,bottom,paint);
            }

        }
    }

    /**
     * Used for vertical lists: a row below each child except the last attached one, spanning the
     * padded width and dividerHeight tall.
     */
    private void drawHorizontalDividers(@NonNull Canvas c,@NonNull RecyclerView parent) {
        if (divider == null && paint == null){
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + dividerHeight;
            if (divider != null){
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (paint != null){
                c.drawRect(left,top,right,bottom,paint);
            }

        }
    }

    /**
     * Accepts only LinearLayoutManager.HORIZONTAL or VERTICAL and throws IllegalArgumentException
     * for anything else. Both constructors go through this check.
     */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A vertical list gets horizontal divider lines, and a horizontal list gets vertical ones.
        if (orientation == androidx.recyclerview.widget.LinearLayoutManager.VERTICAL) {
            drawHorizontalDividers(c, parent);
        } else {
            drawVerticalDividers(c, parent);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Compares with the adapter's last position, so the final item gets no trailing gap. This
        // needs an adapter to be set.
        if ( parent.getAdapter().getItemCount() - 1 == parent.getChildAdapterPosition(view)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == androidx.recyclerview.widget.LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerWidth, 0);
        }
    }
}

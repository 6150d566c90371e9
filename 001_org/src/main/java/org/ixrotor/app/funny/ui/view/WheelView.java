/*
 * Lays out a ScrollView whose one child is a vertical LinearLayout of equal-height TextView rows,
 * and fixes its own height to 2 × displayOffset + 1 rows so that one row sits in the middle band.
 * setFixItemHeight and setOffset must come before setItems, which pads the list with blank rows
 * and builds the rows from those values. Each scroll recolours the row nearest the band. When a
 * finger lifts, scrollerTask is posted to watch the scroll, and prepareSnap and notifySelected are
 * the package-visible hooks for that step. The band's lines come from the background drawable,
 * which is given this view and can read paint and getSelectedAreaBorder.
 */
package org.ixrotor.app.funny.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kit.base.util.android.ScreenUtils;

/**
 * A vertical wheel of text rows. It shows the selected row between two lines with displayOffset
 * rows above and below it; the list is padded with displayOffset blank rows at each end, so an
 * index counts those rows too. When a scroll stops, it snaps to the nearest row and tells the
 * listener.
 */
public class WheelView extends ScrollView {

    /**
     * Told of the row that ends up in the selection area, by its index in the padded list.
     */
    public static class OnWheelViewListener {
        public void onItemSelected(int index, String selected) {
        }
    }

    private LinearLayout views;
    private OnWheelViewListener onWheelViewListener;
    List<String> items = new ArrayList<>();
    int displayOffset = 1;
    /**
     * Index in the padded list; the default 1 matches the default displayOffset of 1, which is the
     * first real item.
     */
    int selectedIndex = 1;
    int itemHeight;
    int lastScrollY;
    /**
     * Milliseconds between lifting the finger and running scrollerTask.
     */
    int checkDelay = 50;
    int viewWidth;
    int[] selectedAreaBorder;
    Paint paint;
    Runnable scrollerTask = new ScrollStateRunnable(this);

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        paint = new Paint();
        paint.setColor(Color.parseColor("#83cde6"));
        paint.setStrokeWidth(ScreenUtils.dp2px(context, 1f));
        setBackground(new SelectionLinesDrawable(this));
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }

    /**
     * The number of rows shown above and below the selected one; set it before the items.
     */
    public void setOffset(int offset) {
        displayOffset = offset;
    }

    public void setFixItemHeight(int height) {
        itemHeight = height;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Each pass adds one blank row at each end: offset 2 turns [a, b] into ["", "", a, b, "",
        // ""], so a lands at index 2.
        for (int i = 0; i < displayOffset; i++) {
            items.add(0, "");
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            row.setText(item);
            // Rows take itemHeight as it is now; a later setFixItemHeight does not resize them.
            views.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
        // Colours the row in the band for scroll 0, which is index displayOffset; itemHeight must
        // be nonzero here because refreshItemView divides by it.
        refreshItemView(0);
    }

    /**
     * Selects the item at position of the unpadded list and scrolls it into the selection area.
     */
    public void setSelection(int position) {
        selectedIndex = position + displayOffset;
        // Posted to the UI thread's queue, so the scroll happens after the current call returns
        // rather than during it.
        post(new ScrollToIndexRunnable(this, position));
    }

    /**
     * The container of the rows.
     */
    @Override
    public ViewGroup getRootView() {
        return views;
    }

    int[] getSelectedAreaBorder() {
        if (selectedAreaBorder == null) {
            // Computed on the first call and kept, so later changes to itemHeight or displayOffset
            // do not reach it; itemHeight 40 with offset 1 gives [40, 80].
            selectedAreaBorder = new int[]{itemHeight * displayOffset, itemHeight * (displayOffset + 1)};
        }
        return selectedAreaBorder;
    }

    /**
     * Stops the scroll-state polling before a snap moves the wheel.
     */
    void prepareSnap() {
        removeCallbacks(scrollerTask);
    }

    void notifySelected() {
        if (onWheelViewListener != null) {
            // The string comes from the padded list, so an index inside the padding yields "".
            onWheelViewListener.onItemSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * Colours the row nearest the selection area apart from the others.
     */
    private void refreshItemView(int y) {
        // The row at the view's top is y / itemHeight, and the band is displayOffset rows lower;
        // with itemHeight 40, offset 1 and y 65 that is 1 + 1 = 2, and the remainder 25 is over
        // half a row, so row 3 is picked.
        int position = y / itemHeight + displayOffset;
        if (y % itemHeight > itemHeight / 2) {
            position++;
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(Color.parseColor(i == position ? "#0288ce" : "#bbbbbb"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height: offset 1 with itemHeight 40 always measures 120 pixels
        // tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (displayOffset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // when the finger lifts, watch the scroll until it stops
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The scroll position at lift-off is kept in lastScrollY before scrollerTask runs
            // checkDelay ms later.
            lastScrollY = getScrollY();
            postDelayed(scrollerTask, checkDelay);
        }
        return super.onTouchEvent(ev);
    }
}

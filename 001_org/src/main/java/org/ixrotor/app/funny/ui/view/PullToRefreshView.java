/*
 * Moves all its children down by a pull offset through translationY, keeping the header one header
 * height above the content. onInterceptTouchEvent takes over a downward drag past the touch slop
 * when canPull allows it. onTouchEvent turns the drag into an offset and, on release, either snaps
 * to the full header height and starts a refresh or snaps back to 0. The refreshing flag blocks
 * new pulls until setRefreshComplete clears it. Without setTargetViews there is no header and no
 * pull is ever accepted.
 */
package org.ixrotor.app.funny.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull to refresh: when its target view is scrolled to the top, pulling the content down shows a
 * header above it; letting go once the header is fully out calls RefreshListener.onRefresh with
 * the direction {@link #DIRECTION_TOP}, and the header stays until setRefreshComplete.
 */
public class PullToRefreshView extends FrameLayout {

    /**
     * Pull type: the content is pulled down from the top.
     */
    public static final int PULL_TYPE_TOP = 12;

    /**
     * Direction handed to onRefresh for a pull from the top.
     */
    public static final int DIRECTION_TOP = 14;

    public interface RefreshListener {
        void onRefresh(PullToRefreshView view, int direction);

        void onLoadMore(PullToRefreshView view, int direction);
    }

    /**
     * Only PULL_TYPE_TOP enables pulling; the field starts at 0, so pulls stay off until
     * setPullRefreshType(PULL_TYPE_TOP) is called.
     */
    private int pullRefreshType;

    private View header;

    private View target;

    private RefreshListener listener;

    private final int touchSlop;

    /**
     * 48 dp in pixels, e.g. 96 at density 2; it is both the header's height and the offset at
     * which a release starts a refresh.
     */
    private final int headerHeight;

    private float downY;

    private boolean refreshing;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setPullRefreshType(int type) {
        pullRefreshType = type;
    }

    /**
     * The header shown above the content (null: a line of text saying what a pull does) and the
     * view whose top decides whether a pull refreshes.
     */
    public void setTargetViews(View header, View target) {
        if (header == null) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.GRAY);
            header = text;
        }
        this.header = header;
        this.target = target;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // setOffset(0) moves the new header up by its own height, so it starts out of sight.
        setOffset(0);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Ends the refresh; the content goes back to the top.
     */
    public void setRefreshComplete(int state) {
        refreshing = false;
        setOffset(0);
    }

    private boolean canPull() {
        return PULL_TYPE_TOP == pullRefreshType && header != null && !refreshing
                && (target == null || target.getVisibility() != View.VISIBLE || !target.canScrollVertically(-1));
    }

    private void setOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            // The header sits at offset minus its height: hidden at 0 and fully shown once the
            // offset reaches headerHeight.
            getChildAt(i).setTranslationY(getChildAt(i) == header ? offset - headerHeight : offset);
        }
        if (header instanceof TextView) {
            ((TextView) header).setText(refreshing ? "正在刷新..." : offset >= headerHeight ? "松开刷新" : "下拉刷新");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // Only a move more than touchSlop downward from the down point is taken over, so taps and
        // upward scrolls still reach the children.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && canPull();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // A down event reaches here only when no child took it; answering canPull() keeps
                // the gesture only when a pull may start.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                // Half the drag beyond the slop, never below 0: with slop 16 and header 96, a 208
                // pixel drag gives (208 - 16) / 2 = 96, the full header.
                setOffset(Math.max(0, (ev.getY() - downY - touchSlop) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The header's translationY is the offset minus headerHeight, so it is at least 0
                // only when the header was fully out; a shorter pull snaps back without a refresh.
                refreshing = header.getTranslationY() >= 0;
                setOffset(refreshing ? headerHeight : 0);
                if (refreshing && listener != null) {
                    listener.onRefresh(this, DIRECTION_TOP);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

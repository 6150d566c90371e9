/*
 * A ViewPager that keeps lists of registered views per page and does not intercept touches landing
 * inside any of them on the current page. Those views then get the gesture instead of the pager.
 * addPageView fills the map, and every intercept check calls hitTestPageViews.
 */
package org.ixrotor.app.funny.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * ViewPager：触摸落在当前页登记的视图上时不拦截，交给这些视图处理
 */
public class ExtendViewPager extends ViewPager {

    private Rect hitRect = new Rect();

    /**
     * Maps page index to weak references. Collected views are skipped but stay in the list, and
     * adding the same view twice stores a second entry.
     */
    private Map<Integer, List<WeakReference<View>>> viewsByPage;

    public ExtendViewPager(Context context) {
        super(context);
        initMap();
    }

    public ExtendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMap();
    }

    /**
     * Compares the event's raw screen coordinates with each live view's rectangle from
     * getLocationOnScreen, so both are in screen space. Example: a view at (0,300) of size 500x200
     * contains the raw point (250,400).
     */
    private boolean hitTestPageViews(MotionEvent event) {
        if (!viewsByPage.isEmpty()) {
            List<WeakReference<View>> views = viewsByPage.get(getCurrentItem());
            if (views != null && views.size() > 0) {
                int[] location = new int[2];
                for (WeakReference<View> viewReference : views) {
                    View item = viewReference.get();
                    if (item != null) {
                        item.getLocationOnScreen(location);
                        hitRect.set(location[0], location[1], location[0] + item.getWidth(), location[1] + item.getHeight());
                    } else {
                        continue;
                    }
                    if (hitRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void initMap() {
        viewsByPage = new HashMap<>();
    }

    public void addPageView(int page, View view) {
        List<WeakReference<View>> views = viewsByPage.get(page);
        if (views == null) {
            views = new LinkedList<>();
            viewsByPage.put(page, views);
        }
        views.add(new WeakReference<>(view));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //触摸落在当前页登记的视图上时不拦截
        if (hitTestPageViews(event)) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}

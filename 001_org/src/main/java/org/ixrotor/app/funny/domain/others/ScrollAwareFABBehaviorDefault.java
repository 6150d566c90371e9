package org.ixrotor.app.funny.domain.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Hides the FAB when scrolling down and shows it again when scrolling up.
 */
public class ScrollAwareFABBehaviorDefault extends CoordinatorLayout.Behavior<FloatingActionButton> {

    /**
     * The context/attrs constructor lets the behavior be named in layout XML.
     */
    public ScrollAwareFABBehaviorDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       FloatingActionButton fab,
                                       View directTargetChild,
                                       View target, int nestedScrollAxes) {
        // Ensure we react to vertical scrolling
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, fab, directTargetChild, target, nestedScrollAxes);
    }

    /**
     * Only consumed vertical distance matters. Unconsumed scroll at the ends of a list does not
     * toggle the button.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               final FloatingActionButton fab,
                               View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
        // A positive dyConsumed is a downward scroll. The visibility checks avoid repeated hide or
        // show calls.
        if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            fab.hide(new FabVisibilityListener());
        } else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            fab.show();
        }
    }
}

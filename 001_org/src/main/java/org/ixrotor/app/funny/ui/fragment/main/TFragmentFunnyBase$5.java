package org.ixrotor.app.funny.ui.fragment.main;

import android.support.v7.widget.RecyclerView;

import com.ali.fixHelper;

/**
 * RecyclerView also calls onScrolled after a layout change, with dx and dy both 0.
 */
class TFragmentFunnyBase$5 extends RecyclerView.OnScrollListener {
    TFragmentFunnyBase fragment;

    static {
        fixHelper.fixfunc(new int[]{2450, 2451, 2452});
    }

    @Override
    public native void onScrollStateChanged(RecyclerView recyclerView, int newState);

    @Override
    public native void onScrolled(RecyclerView recyclerView, int dx, int dy);

    TFragmentFunnyBase$5(TFragmentFunnyBase this$0) {
        this.fragment = this$0;

    }
}

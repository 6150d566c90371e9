package org.ixrotor.app.funny.ui.fragment.main;

import com.ali.fixHelper;

import org.ixrotor.app.funny.ui.view.PullToRefreshView;

/**
 * Pull and release callbacks reach the fragment only through the field set in the constructor.
 */
class TFragmentFunnyBase$4 implements PullToRefreshView.OnRefreshListener {
    TFragmentFunnyBase fragment;

    static {
        fixHelper.fixfunc(new int[]{2550, 2551, 2552});
    }

    @Override
    public native void onPull(PullToRefreshView view, int oldPage);

    @Override
    public native void onRelease(PullToRefreshView view, int newPage);

    TFragmentFunnyBase$4(TFragmentFunnyBase this$0) {
        this.fragment = this$0;

    }
}

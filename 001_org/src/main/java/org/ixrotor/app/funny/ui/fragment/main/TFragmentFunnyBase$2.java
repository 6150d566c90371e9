package org.ixrotor.app.funny.ui.fragment.main;

import android.view.View;

import com.ali.fixHelper;

/**
 * Holds the fragment strongly for as long as the listener is registered.
 */
class TFragmentFunnyBase$2 implements View.OnClickListener {
    TFragmentFunnyBase fragment;

    static {
        fixHelper.fixfunc(new int[]{2509, 2510});
    }

    @Override
    public native void onClick(View v);

    TFragmentFunnyBase$2(TFragmentFunnyBase this$0) {
        this.fragment = this$0;

    }
}

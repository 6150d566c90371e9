/*
 * Concrete category fragment: apart from its constructor, its single member is the native
 * getCategoryId override.
 */
package org.ixrotor.app.funny.ui.fragment.main;

import com.ali.fixHelper;

/**
 * Description: 趣图<br>
 */
public class FragmentFunnyQutu extends TFragmentFunnyBase {

    static {
        fixHelper.fixfunc(new int[]{2358, 2359});
    }

    public FragmentFunnyQutu() {
    }

    @Override
    protected native int getCategoryId();
}

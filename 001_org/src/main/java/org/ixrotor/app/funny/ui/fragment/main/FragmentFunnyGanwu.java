/*
 * Category fragment whose only behavior beyond TFragmentFunnyBase is the native getCategoryId.
 */
package org.ixrotor.app.funny.ui.fragment.main;

import com.ali.fixHelper;

public class FragmentFunnyGanwu extends TFragmentFunnyBase {
    static {
        fixHelper.fixfunc(new int[]{1003, 1004});
    }

    public FragmentFunnyGanwu() {
    }

    @Override
    protected native int getCategoryId();
}

package org.ixrotor.app.funny.ui.fragment.main;

import com.ali.fixHelper;

import java.util.Comparator;

import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;

/**
 * A raw Comparator, so compare receives plain Objects; compareItems is the typed FunnyBaseItem
 * form.
 */
class TFragmentFunnyBase$1 implements Comparator {
    TFragmentFunnyBase fragment;

    static {
        fixHelper.fixfunc(new int[]{2482, 2483, 2484});
    }

    @Override
    public native int compare(Object o1, Object o2);

    public native int compareItems(FunnyBaseItem lhs, FunnyBaseItem rhs);

    TFragmentFunnyBase$1(TFragmentFunnyBase this$0) {
        this.fragment = this$0;

    }
}

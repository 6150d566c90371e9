package org.ixrotor.app.funny.ui.fragment.main;

import android.view.View;

import com.ali.fixHelper;
import com.melsabex.assistant.dadapter.item.ItemListeners;
import com.melsabex.assistant.dadapter.item.RecyclerItem;

/**
 * Holds the fragment strongly, so a registered listener keeps it reachable until removed.
 */
class TFragmentFunnyBase$3 implements ItemListeners.OnItemLongClickListener {
    TFragmentFunnyBase fragment;

    static {
        fixHelper.fixfunc(new int[]{2527, 2528});
    }

    @Override
    public native boolean onItemLongClick(View view, RecyclerItem funnyItem, int dataPosition);

    TFragmentFunnyBase$3(TFragmentFunnyBase this$0) {
        this.fragment = this$0;

    }
}

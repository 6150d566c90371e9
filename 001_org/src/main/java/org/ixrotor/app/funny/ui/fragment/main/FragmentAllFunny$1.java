package org.ixrotor.app.funny.ui.fragment.main;

import android.view.View;

import com.ali.fixHelper;
import com.melsabex.assistant.dadapter.item.ItemListeners;
import com.melsabex.assistant.dadapter.item.RecyclerItem;

/**
 * Holds the fragment strongly, so while registered this listener keeps the fragment reachable.
 */
class FragmentAllFunny$1 implements ItemListeners.OnItemLongClickListener {
    FragmentAllFunny fragment;

    static {
        fixHelper.fixfunc(new int[]{2605, 2606});
    }

    @Override
    public native boolean onItemLongClick(View view, RecyclerItem recyclerItem, int position);

    /**
     * The outer fragment is passed in explicitly and kept in the field.
     */
    FragmentAllFunny$1(FragmentAllFunny this$0) {
        this.fragment = this$0;

    }
}

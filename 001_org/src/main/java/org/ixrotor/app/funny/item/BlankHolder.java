/*
 * Row holder that inflates a fixed placeholder layout and binds nothing, with no views to look up
 * or listeners to set.
 */
package org.ixrotor.app.funny.item;

import android.view.View;

import adapter.item.ItemViewHolder2;

import org.ixrotor.app.funny.R;

public class BlankHolder extends ItemViewHolder2 {
    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_placeholder_1;
    }

    @Override
    protected View createView() {
        return null;
    }

    @Override
    protected void bindView(View view) {

    }
}

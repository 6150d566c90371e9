/*
 * Row holder that inflates the placeholder layout and binds nothing, so bindView has no views to
 * look up or listeners to set.
 */
package org.ixrotor.app.funny.item;

import android.view.View;

import adapter.item.ItemViewHolder2;

import org.ixrotor.app.funny.R;

public class PlaceholderHolder extends ItemViewHolder2 {
    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_placeholder;
    }

    @Override
    protected View createView() {
        return null;
    }

    @Override
    protected void bindView(View view) {

    }
}

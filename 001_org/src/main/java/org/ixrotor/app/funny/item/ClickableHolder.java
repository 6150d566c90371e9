/*
 * Row holder for a short clickable layout whose content view forwards taps to the listener.
 */
package org.ixrotor.app.funny.item;

import android.view.View;

import adapter.item.ItemViewHolder2;

import org.ixrotor.app.funny.R;

public class ClickableHolder extends ItemViewHolder2 {
    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_short_clickable;
    }

    @Override
    protected View createView() {
        return null;
    }

    @Override
    protected void bindView(View view) {
        view.findViewById(R.id.content).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on the content is reported as onItemLongClick with the bound item and position.
        // Without a listener it is ignored.
        if (null != getListener()) {
            getListener().onItemLongClick(v, item, position);
        }
    }
}

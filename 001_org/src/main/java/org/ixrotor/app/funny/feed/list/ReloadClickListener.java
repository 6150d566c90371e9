/*
 * Reload button handler for the empty view that calls the owner's loadData, requesting 15 items
 * after lastTimestamp.
 */
package org.ixrotor.app.funny.feed.list;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final FunnyListFragment owner;

    ReloadClickListener(FunnyListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadData();
    }
}

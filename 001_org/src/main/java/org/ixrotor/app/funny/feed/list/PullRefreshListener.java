/*
 * Turns a pull from the top into a refresh request for 15 items with timestamp 0 and isRefresh
 * true; load-more pulls do nothing.
 */
package org.ixrotor.app.funny.feed.list;

import org.ixrotor.app.funny.ui.view.PullToRefreshView;

class PullRefreshListener implements PullToRefreshView.RefreshListener {
    final FunnyListFragment owner;

    PullRefreshListener(FunnyListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshView view, int direction) {
        if (PullToRefreshView.DIRECTION_TOP == direction) {
            owner.requestList(0, 15, true);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshView view, int direction) {

    }
}

/*
 * Drives paging and read-position saving for a FunnyListFragment's recycler view. When scrolling
 * stops, it asks the owner to persist the top visible item. A downward scroll that brings the last
 * fully visible row within four of the end requests 15 more items after owner.lastTimestamp,
 * unless hasMore is false or a request is already in flight.
 */
package org.ixrotor.app.funny.feed.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 上拉加载更多
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final FunnyListFragment owner;

    LoadMoreScrollListener(FunnyListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 停止滚动时记录阅读位置
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.persistLastReadItem(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final LinearLayoutManager manager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        int lastVisiblePosition = 0;
        int itemCount = 0;
        // With 31 items, any last fully visible position of 27 or more triggers a load.
        lastVisiblePosition = manager
                .findLastCompletelyVisibleItemPosition();
        itemCount = manager
                .getItemCount();

        // 判断是否滚动到底部，并且是向下滚动
        if (dy > 0 && lastVisiblePosition >= itemCount - 4) {
            // 1 表示正在加载
            if (owner.loadingItem.getDisplayType() == 1) {
                return;
            }
            if (owner.hasMore) {
                owner.requestList(owner.lastTimestamp, 15, false);
                // Setting display type 1 right after the request blocks repeat requests until
                // dispatchTask sets it back to 2.
                owner.loadingItem
                        .setDisplayType(1);
            }
        }
    }
}

package com.melsabex.assistant.dadapter.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Swaps visibility between the list and its empty view. The check runs through onChanged, also on
 * range inserts and removals, and does nothing until both an adapter and an empty view exist.
 */
class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
    final TRecyclerView recyclerView;

    EmptyViewObserver(TRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter == null || recyclerView.emptyView == null) {
            return;
        }

        // The empty view shows both for zero items and when every item is hidden.
        if (adapter.getItemCount() == 0 || recyclerView.allItemsHidden(adapter)) {
            recyclerView.emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}

/*
 * Pairs an item view with the ItemViewHolder2 binder that TRecyclerViewAdapter calls to fill it.
 * The adapter also resizes the item view through getItemView to hide items.
 */
package com.melsabex.assistant.dadapter.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.item.ItemViewHolder;
import adapter.item.ItemViewHolder2;

public class TRecyclerViewHolder extends RecyclerView.ViewHolder implements ItemViewHolder, ViewHolderMarker {
    private ItemViewHolder2 binder;

    public TRecyclerViewHolder(View itemView, ItemViewHolder2 binder) {
        super(itemView);
        this.binder = binder;
    }

    public View getItemView() {
        return this.itemView;
    }

    public ItemViewHolder2 getBinder() {
        return this.binder;
    }
}

/*
 * Wraps an ItemAdapter so that RecyclerView gets its item counts, ids, view types and items from
 * it. Holders come from the delegate and must be TRecyclerViewHolder instances. Binding collapses
 * invisible items to zero height instead of removing them, which matches the all-hidden check in
 * TRecyclerView. getSectionText gives the fast scroller the position as a percentage through the
 * list.
 */
package com.melsabex.assistant.dadapter.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import adapter.item.Item;
import adapter.item.ItemAdapter;
import adapter.item.ItemAdapterContract;
import adapter.item.ItemViewHolder;
import adapter.item.ItemViewHolder2;

import com.l4digital.fastscroll.FastScroller;

import java.util.List;

public class TRecyclerViewAdapter extends RecyclerView.Adapter<TRecyclerViewHolder> implements ItemAdapterContract, FastScroller.SectionIndexer {

    private ItemAdapter delegate;
    private int orientation;

    public TRecyclerViewAdapter(Context context, List<? extends Item> items, SparseArray<Class<? extends ItemViewHolder2>> holderTypes, ItemViewHolder2.ItemClickListener clickListener) {
        this.delegate = new ItemAdapter(context, items, holderTypes, clickListener);
        this.orientation = 2;
    }

    @Nullable
    @Override
    public String getSectionText(int position) {
        // Integer percentage of the way through the list: position 49 of 200 gives (50*100)/200 =
        // "25", and the last position gives "100".
        return  String.valueOf((position + 1) * 100 / getItemCount());
    }

    @Override
    public void onBindViewHolder(@NonNull TRecyclerViewHolder holder, int position) {
        // Both bind paths run through the three-argument form, with null payloads, so they share
        // the hiding logic.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull TRecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The height is set on every bind because holders are recycled. A holder collapsed for a
        // hidden item must go back to WRAP_CONTENT when it is reused for a visible one. Hidden
        // items are never bound.
        if (!getItem(position).isVisible()) {
            holder.getItemView().getLayoutParams().height = 0;
        } else {
            holder.getItemView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.getBinder().bind(delegate.getItem(position), position, delegate.getItemCount(), payloads);
        }
    }

    public void setTypeKey(Object typeKey) {
        this.delegate.setTypeKey(typeKey);
    }

    public Item getItem(int position) {
        return this.delegate.getItem(position);
    }

    @Override
    public int getItemCount() {
        return delegate.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @NonNull
    @Override
    public TRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null result is treated as a view type with no registered holder.
        ItemViewHolder holder = this.delegate.createViewHolder(2, viewType);
        if (holder == null) {
            throw new IllegalArgumentException("The viewType[" + viewType + "] not found,Please make sure you put the viewType[" + viewType + "] into adapter ViewHolder map");
        } else if (!(holder instanceof TRecyclerViewHolder)) {
            throw new IllegalArgumentException("holder should instance of TRecyclerViewHolder but it's " + holder.getClass());
        } else {
            // With orientation 2, as set in the constructor, items fill the width and wrap their
            // height.
            RecyclerView.LayoutParams params = 2 == this.orientation ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ((TRecyclerViewHolder) holder).getItemView().setLayoutParams(params);

            return (TRecyclerViewHolder) holder;
        }
    }
}

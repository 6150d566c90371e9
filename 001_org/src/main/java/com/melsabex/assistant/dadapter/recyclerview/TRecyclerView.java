/*
 * Extends the fast-scroll RecyclerView so it hides itself and shows an empty view when the adapter
 * has no items or every item reports itself invisible. One EmptyViewObserver is moved to each new
 * adapter. setAdapter and setEmptyView both rerun its check at once, so the visibility is right
 * even before any data change.
 */
package com.melsabex.assistant.dadapter.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import app.util.log.ErrorLogger;

public class TRecyclerView extends FastScrollRecyclerView {
    View emptyView;
    private final RecyclerView.AdapterDataObserver observer = new EmptyViewObserver(this);
    /**
     * For a TRecyclerViewAdapter, the scan stops at the first visible item: visibility [false,
     * false, true] returns false on the third item. An empty TRecyclerViewAdapter returns true.
     * Any other adapter type always returns false.
     */
    final boolean allItemsHidden(RecyclerView.Adapter adapter) {
        if (adapter instanceof TRecyclerViewAdapter) {
            boolean allItemsHidden = true;
            TRecyclerViewAdapter tRecyclerViewAdapter = (TRecyclerViewAdapter) adapter;
            for (int i = 0, count = tRecyclerViewAdapter.getItemCount(); i < count; i ++) {
                allItemsHidden &= !tRecyclerViewAdapter.getItem(i).isVisible();
                if (!allItemsHidden) {
                    break;
                }
            }
            return allItemsHidden;
        }else {
            return false;
        }
    }

    public TRecyclerView(Context context) {
        super(context);
    }

    public TRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        // If attaching fails, the error is logged and fast scrolling is turned off, so the list
        // can still be shown.
        try {
            super.onAttachedToWindow();
        }catch (Exception e) {
            //附加到窗口时出错则禁用快速滚动
            ErrorLogger.log(e);
            setFastScrollEnabled(false);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregisters from the old adapter first, so its data changes no longer toggle this view.
        RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null && observer != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }

        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        observer.onChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        observer.onChanged();
    }
}

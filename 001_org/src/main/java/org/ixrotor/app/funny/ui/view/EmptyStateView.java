package org.ixrotor.app.funny.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsabex.assistant.dadapter.recyclerview.TRecyclerView;

/**
 * What a list shows in its place while it has nothing to show: an icon and a message, centred. A
 * tap on it calls the reload listener.
 */
public class EmptyStateView extends LinearLayout {

    private final ImageView iconView;

    private final TextView messageView;

    private View list;

    public EmptyStateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        addView(iconView);
        messageView = new TextView(context);
        messageView.setTextColor(Color.GRAY);
        messageView.setPadding(0, 24, 0, 0);
        addView(messageView);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOnReloadListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    /**
     * Takes the list's place in its parent (the list shows again once it has items) and hands
     * itself to the list as its empty view.
     */
    public void attachTo(TRecyclerView recyclerView) {
        list = recyclerView;
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        parent.addView(this, parent.indexOfChild(recyclerView) + 1,
                new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.setEmptyView(this);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        if (list != null) {
            list.setVisibility(View.GONE);
        }
    }
}

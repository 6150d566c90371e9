package org.ixrotor.app.funny.feed.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import adapter.item.Item;
import adapter.item.ItemViewHolder2;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.ui.activity.main.MainActivity;

/**
 * Only onItemLongClick acts here: the cards call it for a tap on a child view (the read marker,
 * the picture); onItemClick returns false and is left to others.
 */
class ItemChildClickListener implements ItemViewHolder2.ItemClickListener {

    final FunnyListFragment owner;

    ItemChildClickListener(FunnyListFragment owner) {
        this.owner = owner;
    }


    @Override
    public boolean onItemClick(View v, Item item, int position) {
        return false;
    }

    @Override
    public boolean onItemLongClick(View v, Item item, int position) {
        int viewId = v.getId();

        if (R.id.content == viewId) {
            // The wait dialog is closed by dispatchTask when this type's reply arrives.
            owner.getHostActivity().showMessageDialog("正在穿越，不要着急哦~", false, null);
            // 这里重写加载未看过的
            owner.requestList(owner.lastReadEndTimestamp, 15, true);
        } else if (R.id.image == viewId) {
            // 把图片及其在屏幕上的位置和大小发送出去
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int width = v.getWidth();
            int height = v.getHeight();
            ImageView imageView = (ImageView) v;
            Drawable drawable = imageView.getDrawable();
            // Payload order is fixed: activity name, drawable, width, height, screen x, screen y.
            Object[] params = {MainActivity.class.getName(),
                    drawable,
                    Integer.valueOf(width),
                    Integer.valueOf(height),
                    Integer.valueOf(location[0]),
                    Integer.valueOf(location[1])
            };
            // Both branches consume the tap by returning true, even for other views.
            owner.sendEvent("action_message", 17, 1, 302, params);
        }
        return true;
    }
}

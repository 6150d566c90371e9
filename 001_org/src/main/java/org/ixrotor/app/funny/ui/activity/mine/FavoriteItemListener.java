/*
 * Handles row presses for FavoriteFunnyActivity; plain clicks do nothing and both handlers return
 * false. A long press on the store view opens a confirm dialog tagged "remove_storeup" with the
 * item attached. A long press on the image sends a 302 task describing the image's drawable, size
 * and screen position.
 */
package org.ixrotor.app.funny.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;

import adapter.item.Item;
import adapter.item.ItemViewHolder2;

import org.ixrotor.app.funny.R;

class FavoriteItemListener implements ItemViewHolder2.ItemClickListener {
	final FavoriteFunnyActivity activity;

	FavoriteItemListener (FavoriteFunnyActivity instance) {
		activity = instance;
	}

	@Override
	public boolean onItemClick (View view, Item item, int position) {
		return false;
	}

	@Override
	public boolean onItemLongClick (View view, Item item, int position) {
		int viewId = view.getId();
		if (R.id.recycler_item_store == viewId) {
			// 取消收藏
			activity.showListDialog(activity.getString(R.string.dialog_title_notice), "确定要取消收藏当前的条目？", new String[]{"确定", "取消"}, "remove_storeup").putParameter("remove_storeup_item", item);
		} else if (R.id.image == viewId) {
			int[] location = new int[2];
			// Screen coordinates are used, not parent-relative ones, because the preview is drawn
			// in the window's decor view.
			view.getLocationOnScreen(location);
			int width = view.getWidth();
			int height = view.getHeight();
			Object[] extra = new Object[]{FavoriteFunnyActivity.class.getName(), ((ImageView) view).getDrawable(), width, height, location[0], location[1]};
			activity.logEvent("action_message", 17, 1, 302, extra);
		}
		return false;
	}
}

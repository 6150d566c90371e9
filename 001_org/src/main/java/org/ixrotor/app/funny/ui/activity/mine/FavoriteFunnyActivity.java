/*
 * Shows the user's saved items in a vertical list and lets them be removed or previewed.
 * onInitContent finds the list view, fills it once from FavoriteStore's current favorites, and
 * attaches a SmoothImageView to the window for previews. Long-press callbacks go to
 * FavoriteItemListener. It either opens a confirm dialog carrying the item as the
 * "remove_storeup_item" parameter, or sends a 302 task with the image's drawable and screen
 * rectangle. onDialogItemClick removes a confirmed item from the store and from the list copy, and
 * handleTask plays the preview animation for 302 tasks that name this class.
 */
package org.ixrotor.app.funny.ui.activity.mine;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melsabex.assistant.dadapter.recyclerview.DividerItemDecoration;
import com.melsabex.assistant.dadapter.recyclerview.TRecyclerView;
import com.melsabex.assistant.dadapter.recyclerview.TRecyclerViewAdapter;
import com.melsabex.assistant.mvcs.aidl.Task;
import com.melsabex.assistant.mvcs.common.ActivityStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dorlerio.android.dialog.CustomDialog;
import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.common.FavoriteStore;
import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;
import org.ixrotor.app.funny.item.ShareImageHolder;
import org.ixrotor.app.funny.ui.activity.common.FunnyTitleBaseActivity;
import org.ixrotor.app.funny.ui.view.EmptyStateView;
import org.ixrotor.app.funny.ui.view.SmoothImageView;
import org.ixrotor.app.funny.ui.view.gif.CachedGifDrawable;

import app.theme.resources.attr.ThemeAttr;

public class FavoriteFunnyActivity extends FunnyTitleBaseActivity {
	private TRecyclerView recyclerView;
	private EmptyStateView emptyView;
	/**
	 * The list the adapter displays. Removals must be made here and then notified to the adapter.
	 */
	private List<FunnyBaseItem> items;
	private TRecyclerViewAdapter adapter;
	/**
	 * Null until onInitContent runs; handleTask checks for that before animating.
	 */
	private SmoothImageView previewImage;

	/**
	 * Called from onInitContent with the same view held in the field, so adding the decoration
	 * through this.recyclerView reaches the same list.
	 */
	private void setupRecyclerView (TRecyclerView recyclerView) {
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		DividerItemDecoration decoration = new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL, 0, 20, 0x66cccccc);
		this.recyclerView.addItemDecoration(decoration);
		emptyView = new EmptyStateView(this);
		emptyView.setMessage("你还没有任何收藏哦，看到自己喜欢的可以收藏起来哦~");
		emptyView.show();
		items = new ArrayList<>();
		// Its entries are copied into items, and from then on the store and the list are changed
		// separately, as onDialogItemClick does.
		List<FunnyBaseItem> faves = FavoriteStore.getInstance().getFavorites();
		items.addAll(faves);
		// Every row uses view type 0, which maps to ShareImageHolder.
		SparseArray holderArray = new SparseArray<>();
		holderArray.put(0, ShareImageHolder.class);
		adapter = new TRecyclerViewAdapter(this, items, holderArray, new FavoriteItemListener(this));
		recyclerView.setAdapter(adapter);
		emptyView.attachTo(recyclerView);
	}

	public static void launch (boolean finish) {
		ActivityStack.getInstance().startActivity(FavoriteFunnyActivity.class, finish);
	}

	@Override
	public void onRightClick () {

	}

	@Override
	public void onLeftClick () {
		finish();
	}

	@Override
	protected int getContentLayoutId () {
		return R.layout.activity_favorite_funny;
	}

	@Override
	public void onDialogItemClick (CustomDialog dialog, Object tag, Map<String, Object> originData, int position) {
		super.onDialogItemClick(dialog, tag, originData, position);
		// Acts only on the confirm dialog that FavoriteItemListener opens; position 0 is that
		// dialog's first, confirming button.
		if ("remove_storeup".equals(tag)) {
			if (dialog.getParameter("remove_storeup_item") instanceof FunnyBaseItem) {
				FunnyBaseItem item = (FunnyBaseItem) dialog.getParameter("remove_storeup_item");
				if (position == 0) {
					// The list changes only if the store reports that the removal succeeded.
					// indexOf relies on FunnyBaseItem equality, and the -1 check covers an item
					// that is no longer in the list.
					if (FavoriteStore.getInstance().removeFavorite(item)) {
						int idx = items.indexOf(item);
						if (-1 != idx) {
							items.remove(idx);
							adapter.notifyItemRemoved(idx);
							// Once the last item is gone, a full data-set change is signalled in
							// addition to the single removal.
							if (items.isEmpty()) {
								adapter.notifyDataSetChanged();
							}
							// Type 300 carries the removed item's id.
							logEvent("action_message", 17, 1, 300, new Object[]{Integer.valueOf(item.getId())});
						}
					}
				}
			}
		}
	}

	@Override
	public boolean handleTask (Task task) {
		// 预览图片任务
		if ("action_message".equals(task.getKey())) {
			if (302 == task.getType()) {
				// The extra layout is the one FavoriteItemListener builds: [0] sender class name,
				// [1] drawable, [2] width, [3] height, [4] screen x, [5] screen y.
				if (task.extra instanceof Object[] && previewImage != null) {
					Object[] extra = (Object[]) task.extra;
					// A preview requested for another screen returns false here without reaching
					// super.
					if (!FavoriteFunnyActivity.class.getName().equals(extra[0].toString())) {
						return false;
					}
					Rect frame = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
					int statusBarHeight = frame.top;
					Drawable drawable = (Drawable) extra[1];
					// Where possible the preview gets its own drawable, either a GIF copy or a new
					// drawable from the shared constant state, rather than the one the row
					// displays. Only when there is no constant state is the row's drawable reused.
					if (drawable instanceof CachedGifDrawable) {
						previewImage.setImageDrawable(((CachedGifDrawable) drawable).copy());
					} else {
						Drawable.ConstantState state = drawable.getConstantState();
						if (state != null) {
							previewImage.setImageDrawable(state.newDrawable());
						} else {
							previewImage.setImageDrawable(drawable);
						}
					}
					// Example: a 300×200 image at screen (40, 500) gives setStartRect(300, 200,
					// 40, 500), the rectangle the enter animation starts from.
					previewImage.setStartRect((int) extra[2], (int) extra[3], (int) extra[4], (int) extra[5]);
					previewImage.startEnterAnimation();
				}
			}
		}
		return super.handleTask(task);
	}

	@Override
	protected void onInitContent (Bundle state) {
		setTitleText("我的收藏");
		setLeftIcon(R.drawable.ic_arrow_back, View.VISIBLE);
		recyclerView = resolveView(recyclerView, R.id.recycler_view);
		setupRecyclerView(recyclerView);
		// Attached to the window's decor view, so the preview sits in the top-level view rather
		// than inside the list.
		previewImage = new SmoothImageView(getApplicationContext());
		previewImage.attachTo((ViewGroup) getWindow().getDecorView());
		skinFactory.applyThemeAttr(getApplicationContext(), previewImage, new ThemeAttr("siv_mask_color", R.color.image_preview_color));
	}
}

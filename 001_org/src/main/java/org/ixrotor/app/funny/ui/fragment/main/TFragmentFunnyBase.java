/*
 * Abstract base for category list fragments. It drives a TBRecyclerView fed by an ItemAdapter and
 * a RecyclerAdapter, with a header helper and a PullToRefreshView for refresh gestures. Paging
 * state lives in hasMore, loading and several timestamps, and fetchData takes a last time, a page
 * size and a refresh flag. Five static nested classes handle comparison, clicks, long clicks,
 * refresh gestures and scrolling, each holding the fragment given to its constructor.
 */
package org.ixrotor.app.funny.ui.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ali.fixHelper;
import com.melsabex.assistant.dadapter.item.ItemAdapter;
import com.melsabex.assistant.dadapter.item.ItemListeners;
import com.melsabex.assistant.dadapter.item.RecyclerItem;
import com.melsabex.assistant.dadapter.recyclerview.RecyclerAdapter;
import com.melsabex.assistant.mvcs.aidl.Task;

import java.util.Comparator;
import java.util.List;

import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;
import org.ixrotor.app.funny.ui.activity.common.FunnyBaseActivity;
import org.ixrotor.app.funny.ui.fragment.BaseFragment;
import org.ixrotor.app.funny.ui.view.FunnyHeaderHelper;
import org.ixrotor.app.funny.ui.view.PullToRefreshView;
import org.ixrotor.app.funny.ui.view.TBRecyclerView;

/**
 * Description: 各个item的fragment基类，类似于一个container中有不同的item<br>
 */
public abstract class TFragmentFunnyBase extends BaseFragment implements View.OnClickListener {

	/**
	 * 该类型是否还有加载的空间
	 */
	protected boolean hasMore;
	/**
	 * Private, unlike hasMore, so subclasses cannot see or change it.
	 */
	private boolean loading;
	/**
	 * 本次请求的时间
	 */
	protected long lastRefreshTime;
	/**
	 * fragment开始显示时的时间
	 */
	private long lastLoadTime;

	/**
	 * Private timing values; endTime reaches the nested classes only through access$1000.
	 */
	private long startTime;
	private long endTime;

	/**
	 * Set to false explicitly, which is also the field's default.
	 */
	private boolean firstLoad = false;
	protected TBRecyclerView recyclerView;
	private List<RecyclerItem> items;
	/**
	 * 自定义adapter
	 */
	protected ItemAdapter adapter;
	/**
	 * A second adapter kept privately, next to the protected ItemAdapter that subclasses can
	 * reach.
	 */
	private RecyclerAdapter recyclerAdapter;
	/**
	 * header
	 */
	private FunnyHeaderHelper headerHelper;
	/**
	 * 下拉刷新、加载更多的组件
	 */
	private PullToRefreshView refreshView;

	/**
	 * item排序规则
	 */
	private Comparator<FunnyBaseItem> itemComparator;

	static {
		fixHelper.fixfunc(new int[]{443, 444, 445, 446, 447, 448, 449, 450, 451, 452, 453, 454, 455, 456, 457, 458, 459,
				460});
	}

	public TFragmentFunnyBase() {
	}

	/**
	 * Static accessor that returns the given fragment's getFunnyActivity result.
	 */
	static FunnyBaseActivity access$900(TFragmentFunnyBase base) {
		return base.getFunnyActivity();
	}

	/**
	 * Static accessor for the given fragment's private endTime; it returns the raw value, which is
	 * 0 if the field was never assigned.
	 */
	static long access$1000(TFragmentFunnyBase base) {
		return base.endTime;
	}

	private native void initAdapter();

	@Override
	public native void initViews(Bundle savedInstanceState, View rootView);

	@Override
	protected native void initData();

	@Override
	protected native void bindListeners();

	@Override
	public native int getLayoutId();


	/**
	 * 创建fragment视图
	 *
	 * @return
	 */
	@Override
	public native View createContentView();

	/**
	 * Each concrete category fragment returns its own id here; it is the only abstract method this
	 * class adds.
	 */
	protected abstract int getCategoryId();

	@Override
	public native void reload();

	@Override
	public native void handleTask(Task task);

	/**
	 * 获得指定类型的第一个ItemType的位置
	 */
	public native int getTypeOfPosition(int typeId);

	/**
	 * fetch data
	 */
	protected native void fetchData(long lasTime, int countPerPage, boolean refresh);

	public native void refresh();

	/**
	 * load more item(s), call when reaches to bottom
	 */
	public native void loadMore();

	/**
	 * 刷新数据自动填充,设置刷新显示后的变化与切换
	 */
	private native void initRefresh();

	@Override
	public native void onStart();

	@Override
	public native void onPause();

	@Override
	public native void onDestroyView();

	@Override
	public native void onClick(View v);

	/**
	 * Implements the raw Comparator, so compare receives Object arguments, while compareItems has
	 * the typed FunnyBaseItem signature.
	 */
	static class ItemComparator implements Comparator {
		TFragmentFunnyBase fragment;

		static {
			fixHelper.fixfunc(new int[]{2482, 2483, 2484});
		}

		/**
		 * The Comparator contract applies: negative, zero or positive results that are consistent
		 * and antisymmetric when the two arguments are swapped.
		 */
		@Override
		public native int compare(Object o1, Object o2);

		public native int compareItems(FunnyBaseItem lhs, FunnyBaseItem rhs);

		ItemComparator(TFragmentFunnyBase fragment) {
			this.fragment = fragment;

		}
	}

	static class ClickListener implements View.OnClickListener {
		TFragmentFunnyBase fragment;

		static {
			fixHelper.fixfunc(new int[]{2509, 2510});
		}

		@Override
		public native void onClick(View v);

		ClickListener(TFragmentFunnyBase fragment) {
			this.fragment = fragment;

		}
	}

	static class ItemLongClickListener implements ItemListeners.OnItemLongClickListener {
		TFragmentFunnyBase fragment;

		static {
			fixHelper.fixfunc(new int[]{2527, 2528});
		}

		@Override
		public native boolean onItemLongClick(View view, RecyclerItem funnyItem, int dataPosition);

		ItemLongClickListener(TFragmentFunnyBase fragment) {
			this.fragment = fragment;

		}
	}

	/**
	 * Receives the page number on pull (the old page) and on release (the new page) from
	 * PullToRefreshView.
	 */
	static class RefreshListener implements PullToRefreshView.OnRefreshListener {
		TFragmentFunnyBase fragment;

		static {
			fixHelper.fixfunc(new int[]{2550, 2551, 2552});
		}

		@Override
		public native void onPull(PullToRefreshView view, int oldPage);

		@Override
		public native void onRelease(PullToRefreshView view, int newPage);

		RefreshListener(TFragmentFunnyBase fragment) {
			this.fragment = fragment;

		}
	}

	/**
	 * Receives RecyclerView scroll-state changes and the horizontal and vertical scroll deltas in
	 * pixels.
	 */
	static class ScrollListener extends RecyclerView.OnScrollListener {
		TFragmentFunnyBase fragment;

		static {
			fixHelper.fixfunc(new int[]{2450, 2451, 2452});
		}

		@Override
		public native void onScrollStateChanged(RecyclerView recyclerView, int newState);

		@Override
		public native void onScrolled(RecyclerView recyclerView, int dx, int dy);

		ScrollListener(TFragmentFunnyBase fragment) {
			this.fragment = fragment;

		}
	}
}

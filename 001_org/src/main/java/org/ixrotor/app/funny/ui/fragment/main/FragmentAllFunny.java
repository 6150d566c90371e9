/*
 * Fragment that lists Funny items in a TRecyclerView through a RecyclerAdapter, with a header
 * helper on top, and serves as its own click listener. It fills in the base class's view, data,
 * listener and layout hooks natively. Recycler setup and refresh setup are split into separate
 * private methods, and it overrides task handling, readiness and view teardown.
 */
package org.ixrotor.app.funny.ui.fragment.main;

import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;
import com.melsabex.assistant.dadapter.item.ItemListeners;
import com.melsabex.assistant.dadapter.item.RecyclerItem;
import com.melsabex.assistant.dadapter.recyclerview.RecyclerAdapter;
import com.melsabex.assistant.dadapter.recyclerview.TRecyclerView;
import com.melsabex.assistant.mvcs.aidl.Task;

import java.util.List;

import org.ixrotor.app.funny.domain.reader.Funny;
import org.ixrotor.app.funny.ui.fragment.BaseFragment;
import org.ixrotor.app.funny.ui.view.FunnyHeaderHelper;

/**
 * Description: 全部笑话<br>
 */
public class FragmentAllFunny extends BaseFragment implements View.OnClickListener {


	private List<Funny> funnyList;

	private TRecyclerView recyclerView;
	private RecyclerAdapter adapter;

	/**
	 * 顶部头
	 */
	private FunnyHeaderHelper headerHelper;

	static {
		fixHelper.fixfunc(new int[]{2310, 2311, 2312, 2313, 2314, 2315, 2316, 2317, 2318, 2319, 2320, 2321});
	}

	public FragmentAllFunny() {
	}

	@Override
	public native void initViews(Bundle savedInstanceState, View rootView);

	private native void initRecycler();

	private native void initRefresh();

	/**
	 * 初始化数据
	 */
	@Override
	protected native void initData();

	/**
	 * 绑定事件
	 */
	@Override
	protected native void bindListeners();

	@Override
	public native int getLayoutId();

	/**
	 * 创建Fragment视图
	 *
	 * @return
	 */
	@Override
	public native View createContentView();

	@Override
	public native void onClick(View v);

	@Override
	public native void handleTask(Task task);

	@Override
	public native boolean isReady();

	@Override
	public native void onDestroyView();

	/**
	 * A static nested class takes the fragment explicitly through its constructor instead of
	 * holding the implicit outer-instance link an inner class would have.
	 */
	static class ItemLongClickListener implements ItemListeners.OnItemLongClickListener {
		FragmentAllFunny fragment;

		static {
			fixHelper.fixfunc(new int[]{2605, 2606});
		}

		@Override
		public native boolean onItemLongClick(View view, RecyclerItem recyclerItem, int position);

		ItemLongClickListener(FragmentAllFunny fragment) {
			this.fragment = fragment;

		}
	}
}

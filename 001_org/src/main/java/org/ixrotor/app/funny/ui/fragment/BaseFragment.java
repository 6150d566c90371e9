/*
 * Abstract fragment base that receives tasks as a TaskHandler and tracks three flags: whether it
 * is showing, whether its view is ready, and whether data loading has begun. Subclasses supply the
 * layout id, the content view, view setup, data setup and listener binding. The lifecycle
 * overrides, loadData, needsLoad, task handling and readiness are native. loadData is final, so
 * subclasses cannot replace it, and needsLoad is documented as deciding when loading may start.
 */
package org.ixrotor.app.funny.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.melsabex.assistant.mvcs.aidl.Task;
import com.melsabex.assistant.mvcs.common.TaskHandler;

import org.ixrotor.app.funny.inter.FragmentCallback;
import org.ixrotor.app.funny.ui.activity.common.FunnyBaseActivity;

/**
 * Description: 基于mvcs的Fragment的顶级父类<br>
 */
public abstract class BaseFragment extends Fragment implements TaskHandler, FragmentCallback {

	/**
	 * 是否正在显示, 方便区分全部隐藏和显示
	 */
	protected boolean visible;
	/**
	 * fragment的view是否就绪
	 */
	private boolean viewCreated;
	/**
	 * 是否已经开始加载数据
	 */
	private boolean dataLoaded;

	static {
		// Runs once when the class is initialized, handing a fixed int array to fixHelper.fixfunc.
		fixHelper.fixfunc(new int[]{2180, 2181, 2182, 2183, 2184, 2185, 2186, 2187, 2188, 2189, 2190, 2191, 2192, 2193,
				2194, 2195, 2196, 2197, 2198, 2199, 2200});
	}

	/**
	 * A public no-argument constructor is what the Android framework needs to recreate a fragment
	 * after a configuration change or process restart.
	 */
	public BaseFragment() {
	}

	/**
	 * 创建视图
	 *
	 * @param inflater
	 * @param container
	 * @return
	 */
	@Override
	public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/**
	 * viewCreated之后回调
	 *
	 * @param savedInstanceState
	 */
	@Override
	public native void onViewCreated(View view, Bundle savedInstanceState);

	@Override
	public native void onDestroyView();

	@Override
	public native void onActivityCreated(Bundle savedInstanceState);

	@Override
	public native void onResume();

	/**
	 * 需要初始化数据时
	 */
	public final native void loadData();

	/**
	 * 需要加载？
	 * 用来控制在合适的时候开启数据加载任务
	 *
	 * @return
	 */
	protected native boolean needsLoad();

	protected native FunnyBaseActivity getFunnyActivity();

	@Override
	public native boolean isVisibleToUser();

	/**
	 * Generic in T and taking a T as its first argument, next to the container and resource id, so
	 * the result comes back already typed and callers need no cast.
	 */
	protected native <T> T findViewAs(T view, View containerView, int resId);

	/**
	 * 初始化view
	 *
	 * @param savedInstanceState
	 * @param rootView
	 */
	public abstract void initViews(Bundle savedInstanceState, View rootView);

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 绑定事件
	 */
	protected abstract void bindListeners();

	public abstract int getLayoutId();

	/**
	 * 创建Fragment实际要呈现的视图,可利用getLayoutId创建
	 *
	 * @return
	 */
	public abstract View createContentView();

	public native String getTitle();

	public native void reload();

	/**
	 * 上传事件到统计
	 */
	protected native void reportEvent(String category, int action, int label, int value, Object... objects);

	@Override
	public native void onAttach(Context context);

	@Override
	public native void onCreate(Bundle savedInstanceState);

	@Override
	public native void onDetach();

	@Override
	public native void onDestroy();

	@Override
	public native void onSaveInstanceState(Bundle outState);

	@Override
	public native void handleTask(final Task task);

	@Override
	public native boolean isReady();
}

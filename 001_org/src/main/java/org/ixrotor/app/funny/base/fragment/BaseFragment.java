/*
 * Base for fragments that maps the lifecycle onto ordered hooks: onCreate restores the saved
 * hidden flag then calls initParams, onCreateView uses createCustomView or inflates getLayoutId,
 * onViewCreated calls initView, and onActivityCreated calls bindViews before marking the view
 * ready. lazyLoad waits for that readiness so loadData runs once. Tasks travel down child
 * BaseFragments, and resumes and events go to the host FunnyBaseActivity.
 */
package org.ixrotor.app.funny.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melsabex.assistant.mvcs.aidl.Task;

import java.util.List;

import org.ixrotor.app.funny.inter.BackInterceptor;
import org.ixrotor.app.funny.ui.activity.common.FunnyBaseActivity;
import com.melsabex.assistant.mvcs.common.ActivityStack;

public abstract class BaseFragment extends Fragment implements BackInterceptor {

  /**
   * True from onActivityCreated until onDestroyView; lazyLoad calls loadData only while it is set.
   */
  private boolean isViewReady = false;
  private boolean isPendingLoad = false;
  /**
   * Not reset in onDestroyView, so a recreated view gets no second loadData unless a subclass
   * clears this flag.
   */
  protected boolean isDataLoaded;

  /**
   * Looks the view up by id only when the cached one is null; the cast is unchecked, so a wrong T
   * surfaces where the caller uses the result.
   */
  protected <T> T findView(T view, View fragmentView, final int id) {
    if (view == null) {
      view = (T)fragmentView.findViewById(id);
    }
    return view;
  }

  public abstract void initView(Bundle savedInstanceState, View rootView);

  /**
   * Depth-first walk over child fragments, skipping null, detached and non-BaseFragment ones; an
   * override that skips super stops the task at this level.
   */
  public void dispatchTask(final Task task) {

    // 把Task传递给子Fragment
    FragmentManager fragmentManager = getChildFragmentManager();
    List<Fragment> fragments = fragmentManager.getFragments();
    if (fragments != null && fragments.size() > 0) {
      for (Fragment fragment : fragments) {
        if (fragment != null && !fragment.isDetached()) {
          if (fragment instanceof BaseFragment) {
            ((BaseFragment)fragment).dispatchTask(task);
          }
        }
      }
    }
  }

  public void sendEvent(String action, int flags, int what, int msgType, Object... params) {

    FunnyBaseActivity activity = getHostActivity();
    activity.logEvent(action, flags, what, msgType, params);
  }

  @Override
  public boolean interceptBack() {
    return false;
  }

  public FunnyBaseActivity getHostActivity() {
    // Falls back to the top ActivityStack activity when detached; the cast on return throws
    // ClassCastException if that activity is not a FunnyBaseActivity.
    Activity activity = getActivity();
    if (null == activity) {
      activity = ActivityStack.getInstance().getTopActivity();
    }
    return (FunnyBaseActivity)activity;
  }

  /**
   * 如果createCustomView返回null, 就通过getLayoutId来inflate一个view
   */
  public abstract View createCustomView();

  /**
   * 获取类名
   */
  public String getClassName() {
    return getClass().getName();
  }

  /**
   * 数据懒加载
   */
  public final void lazyLoad() {
    // Example: a call before onActivityCreated only sets isPendingLoad; onActivityCreated then
    // sets isViewReady and calls back here, which runs loadData and sets isDataLoaded so later
    // calls do nothing.
    if (!isDataLoaded) {
      if (isViewReady) {
        loadData();
        isDataLoaded = true;
        isPendingLoad = false;
      } else {
        // 如果View未准备好, 标记等View准备好后进行初始化
        isPendingLoad = true;
      }
    }
  }

  protected abstract void initParams();

  protected abstract int getLayoutId();

  protected abstract void bindViews();

  protected boolean shouldReportResume() {
    return true;
  }

  /**
   * 数据懒加载，需要在懒加载才获取的Fragment中复写此方法
   */
  public void loadData() { }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    // bindViews runs before isViewReady is set so a replayed loadData finds the views already
    // bound.
    bindViews();

    isViewReady = true;
    if (isPendingLoad) {
      lazyLoad();
    }

    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Reapplies the hidden flag saved under the same key in onSaveInstanceState, in a transaction
    // of its own.
    if (savedInstanceState != null) {
      final boolean hidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
      final FragmentTransaction ft = getFragmentManager().beginTransaction();
      if (hidden) {
        ft.hide(this);
      } else {
        ft.show(this);
      }
      ft.commit();
    }

    initParams();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

    final View custom = createCustomView();

    return (custom == null) ? inflater.inflate(getLayoutId(), container, false) : custom;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    isViewReady = false;
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume unless a subclass overrides shouldReportResume to return false.
        if (shouldReportResume()) {
            getHostActivity().checkAndAddFragment(this);
        }
    }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initView(savedInstanceState, view);
  }
}

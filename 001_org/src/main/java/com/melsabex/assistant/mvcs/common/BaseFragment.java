/*
 * Base Fragment that wraps the subclass content in a FrameLayout root and handles tasks only while
 * its view exists. onCreate restores the hidden or shown state saved by onSaveInstanceState and
 * then calls onInit. onCreateView builds the root and, unless shouldSkipAttach says otherwise,
 * uses createCustomView or inflates getLayoutId and passes the content to onViewReady.
 * Registration with TaskManager happens in onViewCreated and is undone in onDestroyView, so a
 * fragment kept without a view receives no tasks.
 */
package com.melsabex.assistant.mvcs.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.task.core.TaskManager;
import com.melsabex.assistant.mvcs.aidl.Task;

import java.util.List;

public abstract class BaseFragment extends Fragment implements MvcsTaskListener{

    private LayoutInflater inflater;
    private Bundle savedState;
    private ViewGroup mContainer;
    private ViewGroup rootView;
    
    /**
     * 数据完成初始化工作<p>
     * 在onCreate()中调用<br>
     */
    protected abstract void onInit(Bundle savedInstanceState);
    /**
     * 布局视图初始化工作<p>
     * 用于找到相应view以及视图的功能特性设置<br>
     *
     * @param savedInstanceState
     * @param view
     */
    public abstract void onViewReady(Bundle savedInstanceState, View view);
    /**(default implements)
     * 是否能够处理Task<p>
     *
     * <p>这里作了一个简单实现，默认返回false,子类可以按自己的需求重载此方法.
     */
    @Override
    public boolean handleTask(Task task) {
        return false;
    }
    /**
     * Returning true makes onCreateView return the bare root without building content or calling
     * onViewReady.
     */
    protected boolean shouldSkipAttach(Bundle savedInstanceState){
        return false;
    }
    /**(default implements)
     * 获取任务处理优先级<p>
     *
     * <p>子类可按实际需要重载此并指定优先级.</p>
     */
    @Override
    public int getPriority() {
        // Priority 10, above the 1 that BaseActivity and BasePreferenceActivity report.
        return 10;
    }
    /**
     * 获取当前Task监听器的名称.(默认返回类名)<p>
     */
    @Override
    public String getName(){
        return BaseFragment.class.getName();
    }
    
    /**
     * Attached children are searched depth first. The method returns true as soon as an attached
     * child is visible or a BaseFragment descendant reports one, and false when there is none.
     */
    public boolean hasVisibleChild(){

        List<Fragment> fragments = getChildFragmentManager().getFragments();

        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment != null && !fragment.isDetached()) {
                    if (fragment.isVisible()) {
                        return true;
                    }
                    // Only BaseFragment children are searched deeper; a hidden child of any other
                    // type ends its branch.
                    if (fragment instanceof BaseFragment) {
                        if (((BaseFragment) fragment).hasVisibleChild()) {
                            return true;
                        }
                    }
                }
            }

        }


        return false;
    }

    private ViewGroup createRootLayout(){
        FrameLayout root = new FrameLayout(getContext());

        // onRootReady runs before attachContent, whose removeAllViews clears anything added here
        // unless shouldSkipAttach returns true.
        onRootReady(root);

        return root;
    }
    protected void onRootReady(FrameLayout root){


    }

    private void attachContent(ViewGroup root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        root.removeAllViews();

        View customView = createCustomView();
        // A non-null createCustomView takes precedence; inflating with the container and
        // attachToRoot false gives the view LayoutParams generated by that container, or none when
        // the container is null.
        View contentView = customView != null ? customView : inflater.inflate(getLayoutId(),  container, false);
        onViewReady(savedInstanceState,contentView);

        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // The content's own LayoutParams move onto the root, which is what the container lays out,
        // and the content is then set to fill the root.
        if (params != null) {
            root.setLayoutParams(params);
        }

        contentView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        root.addView(contentView);
    }

    protected abstract int getLayoutId();

    protected View createCustomView() {
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");

            // Reapplies the hidden flag written by onSaveInstanceState so that a restored fragment
            // comes back hidden or shown as before.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }

        // onInit runs after the visibility transaction is scheduled and receives the same,
        // possibly null, Bundle.
        onInit(savedInstanceState);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = createRootLayout();
        if (!shouldSkipAttach(savedInstanceState))attachContent(rootView, inflater, container, savedInstanceState);



        this.inflater = inflater;


        this.savedState =savedInstanceState;

        mContainer = container;

        this.rootView=rootView;



        return rootView;
    }

    @Override
    public void onDestroyView() {
        TaskManager.getInstance(MvcsManager.getInstance()).unregisterHandler(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the key that onCreate reads back.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState) {

        super.onViewCreated(view,savedInstanceState);
        TaskManager.getInstance(MvcsManager.getInstance()).registerHandler(this);
    }


}

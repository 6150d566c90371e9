/*
 * Base Activity that registers itself as a task handler with the shared TaskManager from onCreate
 * until onDestroy. By default it handles no task and reports priority 1, leaving subclasses to
 * override both.
 */
package com.melsabex.assistant.mvcs.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.task.core.TaskManager;
import com.melsabex.assistant.mvcs.aidl.Task;

@Deprecated
public abstract class BaseActivity extends Activity implements MvcsTaskListener,View.OnClickListener{

	public void onClick(View v){
	}
    /**
     * <p>onCreate()</p>
     *
     * <p>注册当前实例到任务管理器TaskManage</p>
     */	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate, so tasks reach this instance only once it has been
        // created.
        TaskManager.getInstance(MvcsManager.getInstance()).registerHandler(this);
    }	
    /**
     * <p>onDestroy()</p>
     *
     * <p>注销当前实例到任务管理器TaskManage.<p>
     */	    
    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the manager drops this Activity before it is
        // torn down.
        TaskManager.getInstance(MvcsManager.getInstance()).unregisterHandler(this);
        super.onDestroy();
    }
	
	/**(default implements)
	 * 是否能够处理Task<p>
	 *
     * <p>这里作了一个简单实现，默认返回false,子类可以按自己的需求重载此方法.
     */
    @Override
    public boolean handleTask(Task task) {
        return false;
    }
    /**(default implements)
     * 获取任务处理优先级<p>
     *
     * <p>子类可按实际需要重载此并指定优先级.</p>
     */
    @Override
    public int getPriority() {
        return 1;
    }	
}

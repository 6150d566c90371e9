package com.melsabex.assistant.mvcs.common;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.View;

import app.task.core.TaskManager;
import com.melsabex.assistant.mvcs.aidl.Task;

/**
 * Each instance is registered with TaskManager from onCreate until onDestroy. Subclasses override
 * handleTask, getPriority or getName as needed.
 */
@Deprecated
public abstract class BaseActivityGroup extends ActivityGroup implements MvcsTaskListener,View.OnClickListener{

    /**
     * <p>onCreate()</p>
     *
     * <p>注册当前实例到任务管理器TaskManage</p>
     */	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskManager.getInstance(MvcsManager.getInstance()).registerHandler(this);
    }	
    /**
     * <p>onDestroy()</p>
     *
     * <p>注销当前实例到任务管理器TaskManage.<p>
     */	    
    @Override
    protected void onDestroy() {
        // The handler is removed before super.onDestroy tears the activity down.
        TaskManager.getInstance(MvcsManager.getInstance()).unregisterHandler(this);
        super.onDestroy();
    }
	
	/**(default implements)
     * <p>是否能够处理Task</p>
     * <p>这里作了一个简单实现，默认返回false.子类可以按自已的需求重写此方法</p>
	 */
	@Override
	public boolean handleTask(Task task){
		return false;
    }
    /**(default implements)
     * <p>获取任务处理优先级</p>
     *
     * <p>子类可按实际需要重载此返回的优先级.</p>
     */
	@Override
	public int getPriority() {
		return 1;
	}
    /**(default implements)
	 *
     * <p>获取当前Task监听器的名称.(默认返回类名)</p>
	 */
    @Override
    public String getName(){
        // This returns the base class name, not getClass(), so every subclass reports the same
        // name unless it overrides this method.
        return BaseActivityGroup.class.getName();
    }
}

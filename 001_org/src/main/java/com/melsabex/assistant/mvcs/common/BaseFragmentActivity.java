package com.melsabex.assistant.mvcs.common;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.task.core.ActionRegistry;
import com.melsabex.assistant.mvcs.aidl.Task;

import app.task.core.TaskManager;

/**
 * Each instance is pushed on ActivityStack and registered with TaskManager in onCreate. Both are
 * undone in onDestroy.
 */
public class BaseFragmentActivity extends AppCompatActivity implements MvcsTaskListener,View.OnClickListener {

     /**
      * <p>资源对象初始化,只有资源为null的情况才执行初始化,否则返回传入的对象.</p>
      */
    @Deprecated
    protected <T> T resolveView(T v,int id){
    	// A non-null v is returned unchanged, so findViewById runs only while the field is still
    	// null. The cast is unchecked, so a wrong T fails only where the result is used.
    	return (v==null)?((T)this.findViewById(id)):v;
    	
    }
    /**
     * <p>通过ActionRegistry执行指定动作,调用者为当前类名.</p>
     *
     * @param action
     * @param flags
     * @param what
     * @param msgType
     * @param params
     */
    @Deprecated
    public void logEvent(String action, int flags, int what, int msgType, Object... params) {
        ActionRegistry.getInstance().execute(action, getClass().getName(), flags, what, msgType, params);
    }
    /**
     * <p>通过ActionRegistry执行指定动作,flags=17,what=10.</p>
     * 
     * @param action
     * @param msgType
     * @param delay
     * @param params
     */    
    @Deprecated
    public void logEventLong(String action,int msgType,long delay,Object... params){
    	// flags and what are fixed at 17 and 10. The caller's msgType and delay are passed on
    	// after them as further arguments.
    	ActionRegistry.getInstance().execute(action,getClass().getName(),17, 10,msgType, delay,params);
    }
    /**
	 * Default Implements<p>
     *
     * <p>检查是否可以处理传入的Task</p>
     * <p>这里作了一个简单实现，默认返回false.</p>
     * <p>子类可以按自已的需求重写此方法</p>
	 */	
	@Override
	public boolean handleTask(Task task) {
		return false;
	}
	
    public void onClick(View v){
    	
    }
    /**
	 * Default Implements<p>
	 *
     * <p>获取当前Task监听器的优先级.</p>
     * <p>子类可按实际需要重载此方法.</p>
     *
     * <p>默认返回10</p>
     */	
	@Override
	public int getPriority() {
		// The default here is 10, while the older base activities return 1.
		return 10;
	}
	/**
	 * Default Implements<p>
	 *
     * <p>获取当前Task监听器的名称.(默认返回类名)</p>
	 */	
	@Override
	public String getName() {
		// getClass() gives the runtime subclass name, so each subclass is named after itself.
		return getClass().getName();
	}

	public boolean isActive() {
		// This stays true until finish() has been called on the activity.
		return !isFinishing();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This push and the TaskManager registration are both reversed in onDestroy.
        ActivityStack.getInstance().pushActivity(this);
        TaskManager.getInstance(MvcsManager.getInstance()).registerHandler(this);
    }
	
	@Override
    protected void onDestroy() {
		// Stack.remove takes out only the first matching entry and does nothing if the activity is
		// absent.
		ActivityStack.getInstance().removeActivity(this);
        TaskManager.getInstance(MvcsManager.getInstance()).unregisterHandler(this);
        super.onDestroy();
    }
}

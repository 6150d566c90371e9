/*
 * PreferenceActivity base that registers with the shared TaskManager from onCreate until
 * onDestroy. By default it claims no task and reports priority 1 and its base class name.
 */
package com.melsabex.assistant.mvcs.common;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import app.task.core.TaskManager;
import com.melsabex.assistant.mvcs.aidl.Task;

@Deprecated
public abstract class BasePreferenceActivity extends PreferenceActivity implements MvcsTaskListener {

	
	@Override
	public boolean handleTask(Task task) {
		return false;
	}
	
   /**
	 * Default Implements<p>
	 *
    * <p>获取当前Task监听器的优先级.</p>
    *
    * <p>子类可按实际需要重载此方法.</p>
    */	
	@Override
	public int getPriority() {
		return 1;
	}
	
	 /**
		 * Default Implements<p>
		 *
	    * <p>获取当前Task监听器的名称.(默认返回类名)</p>
		 */	
		@Override
		public String getName() {
			// Returns the base class name, so every subclass reports the same name unless it
			// overrides this.
			return BasePreferenceActivity.class.getName();
		}

		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        TaskManager.getInstance(MvcsManager.getInstance()).registerHandler(this);
	    }
		
		@Override
	    protected void onDestroy() {
	        // Unregistering before super.onDestroy pairs with the registration in onCreate.
	        TaskManager.getInstance(MvcsManager.getInstance()).unregisterHandler(this);
	        super.onDestroy();
	    }
	
}

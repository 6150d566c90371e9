package com.melsabex.assistant.mvcs.common;

import com.melsabex.assistant.mvcs.aidl.Task;

/**
 * TaskListener for Activity/Service/Fragment.<p>
 * 
 * Components are registered by TaskManager.registerHandler(MvcsTaskListener)
 * and removed by TaskManager.unregisterHandler(MvcsTaskListener).
 * 
 */
public interface MvcsTaskListener {
	
	/**
	* <p>检查是否可以处理传入的Task</p>
	 * 
	 * @param task
	 * @return
	 */
    boolean handleTask(Task task);

    /**
     * <p>获取任务处理优先级</p>
     *
     * @return 返回任务处理的优先级
     */
    int getPriority();

    /**
     * <p>获取当前Task监听器的名称.</p>
     *
     * @return
     */
    String getName();
}

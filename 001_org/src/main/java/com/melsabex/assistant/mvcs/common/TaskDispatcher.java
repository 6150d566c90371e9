/*
 * Process-wide singleton that forwards each dispatched task to its own TaskScheduler. The
 * scheduler starts when the instance is created, and stop and start pass through to it so a
 * service can halt it and restart it.
 */
package com.melsabex.assistant.mvcs.common;

import app.util.log.ErrorLogger;
import com.melsabex.assistant.mvcs.aidl.Task;

/**
 * 
 * DESC  : Task dispatcher.
 *
 */
public class TaskDispatcher {

	/** Listener **/
	private DispatcherListener listener;
	
	private TaskScheduler scheduler=new TaskScheduler();
	
	/** TaskDispatcher instance **/
	private static volatile TaskDispatcher instance;
	
	public static TaskDispatcher getInstance(){
		if(instance==null){
			synchronized(TaskDispatcher.class){
				if(instance==null){
					instance=new TaskDispatcher();
				}
			}
		}
		return instance;
	}
	
	private TaskDispatcher(){
		// Starting here means the first getInstance call already returns a running scheduler.
		start();
	}
	
	/**
	 * Hands the task to the scheduler.<p>
	 *
	 * @param task
	 */
	public void dispatch(Task task){
		ErrorLogger.debug(String.format("=======4Task[ActionName=%1$s,What=%2$d]send to execute", 
				task.getKey(),task.getType()));
		scheduler.submit(task);
	}

	public void setListener(DispatcherListener l){
		listener=l;
	}
	
	public interface DispatcherListener{
	}
	
	public void stop() {
		scheduler.stop();
	}
	
	public void start() {
		scheduler.start();
	}
}

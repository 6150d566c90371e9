/*
 * Abstract Service that gives clients a TaskBinder and keeps their RemoteCallFromService callbacks
 * in a TaskCallbackList. onCreate registers the service as listener on the shared TaskDispatcher
 * and then runs the subclass's initService. onDestroy clears that listener, stops the dispatcher's
 * scheduler and kills the callback list.
 */
package com.melsabex.assistant.mvcs.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import app.util.log.ErrorLogger;
import com.melsabex.assistant.mvcs.aidl.RemoteCallFromService;

public abstract class TService extends Service implements TaskDispatcher.DispatcherListener {

	/**
	 * <p>摘 要: 初始化MVCS Service</p>
	 *
	 * <p>此方法将在服务的OnCreate()方法内执行.</p>
	 *
	 */		
	public abstract void initService();
	
	/**
	 * MVCS Service的任务分发器<p>
	 */
	private TaskDispatcher dispatcher = TaskDispatcher.getInstance();
	
	/**
	 * AIDL Category implement. <p>
	 * RemoteCallbackList容器专门用于存放RemoteCallFromService远程对象
	 */
	public final RemoteCallbackList<RemoteCallFromService> callbacks;
	
	private static TService instance;
	
	/**
	 * 返回包装了回调列表的TaskBinder远程对象<p>
	 * @see com.melsabex.assistant.mvcs.common.TaskBinder	
	 */
	@Override
	public IBinder onBind(final Intent intent) {
		// Each bind gets a new binder, but every binder shares the one callbacks list, so all
		// registrations end up in the same list.
		return new TaskBinder(callbacks);
	}	
	
	public TService(){
		callbacks=new TaskCallbackList(this);
	}
	
	@Override
	public void onCreate() {
		/** 注册监听 **/
		dispatcher.setListener(this);
		instance=this;
		this.initService();
		ErrorLogger.info("TService-->oncreate()");
	}
	
	@Override
	public void onDestroy() {
		/** 取消监听 **/
		dispatcher.setListener((TaskDispatcher.DispatcherListener)null);
		dispatcher.stop();
		callbacks.kill();
		instance = null;
		ErrorLogger.info("TService onDestroy method called");
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    // START_STICKY asks the system to recreate the service after it is killed.
	    return START_STICKY;		
	}
}

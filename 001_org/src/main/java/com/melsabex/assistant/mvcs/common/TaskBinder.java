/*
 * Server-side binder for the AIDL RemoteCallFromClient interface. Clients register and unregister
 * their RemoteCallFromService callbacks in the list the service passed in. Tasks they push are
 * logged and handed to the shared TaskDispatcher. canAccept returns false for every task.
 */
package com.melsabex.assistant.mvcs.common;

import android.os.RemoteCallbackList;

import app.util.log.ErrorLogger;
import com.melsabex.assistant.mvcs.aidl.RemoteCallFromClient;
import com.melsabex.assistant.mvcs.aidl.RemoteCallFromService;
import com.melsabex.assistant.mvcs.aidl.Task;

/**
 * 服务端远程对象<p>
 *
 * 实现RemoteCallfromClient(客户端回调到服务端)接口
 * @see com.melsabex.assistant.mvcs.aidl.RemoteCallFromClient
 *
 */
public class TaskBinder extends RemoteCallFromClient.RemoteCallFromClientStub{
    private RemoteCallbackList<RemoteCallFromService> callbacks;

    public TaskBinder(final RemoteCallbackList<RemoteCallFromService> callbacks){
        this.callbacks=callbacks;
    }

    /**
     * 注册客户端回调<p>
     * 这里RemoteCallbackList为服务端定义的列表容器
     */
    @Override
    public void registerCallback(RemoteCallFromService callback){
        // RemoteCallbackList tracks the client's binder and drops the entry if that client's
        // process dies.
        callbacks.register(callback);
    }

    /**
     * 接收要处理的任务<p>
     * 1.任务提交到服务端<br>
     * 2.服务端从TaskBinder得到Task,然后转发到TaskDispatcher进行分发<p>
     * @see com.melsabex.assistant.mvcs.common.TaskDispatcher#dispatch(com.melsabex.assistant.mvcs.aidl.Task)
     */
    @Override
    public void pushTask(Task task){
        ErrorLogger.debug(String.format("=======3Task[ActionName=%1$s,What=%2$d]send to execute", 
        		task.getKey(),task.getType()));
        // The task goes to the process-wide dispatcher rather than to anything this binder holds,
        // so every binder instance feeds the same scheduler.
        TaskDispatcher.getInstance().dispatch(task);

    }

    @Override
    public void unregisterCallback(RemoteCallFromService callback){
        callbacks.unregister(callback);
    }

    @Override
    public boolean canAccept(Task task){
        return false;
    }

	
	@Override
	public void dispatchTask(Task task) {
	}
}

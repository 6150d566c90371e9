/*
 * Runnable that sends one task through the dispatcher's TaskManager.sendRemote, so TaskDispatcher
 * can push retryable tasks off the calling thread.
 */
package app.task.dispatch;

import com.melsabex.assistant.mvcs.aidl.Task;

/**
 * 跨进程消息调度
 */
class RemoteDispatchRunnable implements Runnable{

    final TaskDispatcher dispatcher;
    final Task task;

    RemoteDispatchRunnable(TaskDispatcher dispatcher,Task task){
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public void run() {
        this.dispatcher.remoteManager.sendRemote(task);
    }
}

/*
 * Base action that sends a submitted task either to the remote TaskManager or to the subclass's
 * runRemote, after filtering duplicates. submit schedules a task with a positive timestamp on a
 * shared main-looper handler, which later calls dispatch; any other task goes to dispatch
 * directly. dispatch records visible tasks in pendingTasks and lastSentTimes. A repeated finished
 * task is then dropped for five seconds, unless cancelTask or removePending clears the entry
 * first.
 */
package app.task.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.task.core.BaseAction;
import app.task.core.TaskManager;

import com.melsabex.assistant.mvcs.aidl.Task;
import com.melsabex.assistant.mvcs.common.MvcsManager;

import app.util.log.ErrorLogger;

import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * Task分配器
 */
public abstract class TaskDispatcher extends BaseAction implements TaskHandler{

    protected TaskManager remoteManager;
    /**
     * Last send time for each task key string, checked against duplicateWindowMs.
     */
    private HashMap<String, Long> lastSentTimes = new HashMap<>();
    /**
     * Clones of visible tasks by identifier, released by removePending.
     */
    private HashMap<String, Task> pendingTasks = new HashMap<>();
    /**
     * Shared by all dispatchers; each message carries its own dispatcher and task.
     */
    private static Handler mainHandler;
    private static long duplicateWindowMs = 5000;

    /**
     * 由子类执行任务，返回true时回收任务
     */
    public abstract boolean runRemote(Task task);

    /**
     * 拦截 阻止消息mutable继续延伸下去
     */
    public boolean intercept(Task task) {
        return false;
    }

    protected boolean shouldSkip(Task task) {
        return false;
    }

    /**
     * 移除待处理的任务
     */
    public void cancelTask(Task task){
        removePending(task.getIdentifier());
    }

    /**
     * 转发消息给任务管理器
     * @param task 任务
     */
    public void forward(Task task) {
        // Making this dispatcher the task's callback lets TaskManager.dispatchLocal call intercept
        // and cancelTask on it.
        task.setCallback(this);
        remoteManager.dispatch(task);
    }

    public TaskDispatcher() {
        remoteManager = TaskManager.getInstance(MvcsManager.getInstance());
    }

    /**
     * 任务队列调度器
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (TaskDispatcher.class) {
                if (mainHandler == null)
                    mainHandler = new Handler(Looper.getMainLooper(), new DispatchCallback());
            }
        }
        return mainHandler;
    }

    /**
     * Example: a key sent at 1000 ms counts as a duplicate at 4000 ms (3000 < 5000), but not at
     * 7000 ms (6000 is not less than 5000).
     */
    private boolean isRecentlySent(String key) {
        if (!lastSentTimes.containsKey(key)) {
            return false;
        }
        long lastSentTime = lastSentTimes.get(key);
        if ((System.currentTimeMillis() - lastSentTime) < duplicateWindowMs) {
            return true;
        }
        return false;
    }


    /**
     * 调度任务 分配掉本地消息或者远程消息到远程服务
     *
     * @param task 消息
     */
    private void dispatch(Task task) {
        if (task == null) {
            return;
        }
        String key = task.buildKeyString();

        // Only finished tasks are dropped as duplicates; they are recycled and not sent.
        if (task.isFinished() && isRecentlySent(key)) {
            ErrorLogger
                    .debug(String
                            .format("Task[ActionName=%1$s,What=%2$d] has send to execute",
                                    task.getKey(), task.getType()));
            task.setRecyclable(true);
            task.recycle();
            return;
        }

        // Retryable tasks go to TaskManager.sendRemote and other tasks to the subclass's
        // runRemote. In both branches a checked task is handled on the calling thread, and any
        // other task on a thread from a newly created cached pool.
        if (task.isRetryable()) {
            // A skipped task is neither recorded nor recycled.
            if (shouldSkip(task)) {
                return;
            }
            if (task.isVisible()) {
                pendingTasks.put(task.getIdentifier(), task.clone());
                lastSentTimes.put(key, System.currentTimeMillis());
            }
            ErrorLogger
                    .debug(String
                            .format("=======Task[ActionName=%1$s,What=%2$d]send to execute",
                                    task.getKey(), task.getType()));

            if (task.isChecked()) {
                remoteManager.sendRemote(task);
                return;
            }

            Executors.newCachedThreadPool().execute(
                    new RemoteDispatchRunnable(this, task));
        } else {
            if (task.isVisible()) {
                pendingTasks.put(task.getIdentifier(), task.clone());
                lastSentTimes.put(key, System.currentTimeMillis());
            }
            if (task.isChecked()) {
                // Recycled only when runRemote returns true; otherwise the task is left
                // unrecycled.
                if (runRemote(task)) {
                    task.setRecyclable(true);
                    task.recycle();
                }
                return;
            }
            Executors.newCachedThreadPool().execute(new DelayedTask(task));
        }

    }

    @Override
    public void onTask(Task task) {
    }

    /**
     * 依据 任务超时，执行时间调度时间
     */
    @Override
    public void submit(Task task) {
        if (task == null) {
            return;
        }

        // The timestamp is the delay set through setDelay, and the handler treats it as
        // milliseconds.
        if(task.getTimestamp() > 0){
            scheduleTask(task,task.getTimestamp());
        }else{
            dispatch(task);
        }
    }

    /**
     * 按调度时间安排任务
     */
    private void scheduleTask(Task task,long delay){
        if(task == null){
            return;
        }

        Message msg = Message.obtain();
        Object[] objects = new Object[]{this, task};
        msg.obj = objects;
        // The task hash is the message code, so a newer scheduled task with the same hash replaces
        // the pending one, and only the last submission within the delay runs. Because the handler
        // is shared, this also replaces a matching message from another dispatcher.
        msg.what = task.computeHash();

        if (getMainHandler().hasMessages(msg.what)) {
            getMainHandler().removeMessages(msg.what);
            ErrorLogger.debug(
                    String.format("Task[ActionName=%1$s,What=%2$d] has send to execute",
                    task.getKey(), task.getType()));
        }

        getMainHandler().sendMessageDelayed(msg, delay);
    }

    public void removePending(String key) {
        // Also clears the send time, so the same key is no longer treated as a duplicate.
        Task task = pendingTasks.remove(key);
        if (task != null) {
            lastSentTimes.remove(task.buildKeyString());
            task.setRecyclable(true);
            task.recycle();
        }
    }

    private static class DispatchCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the main looper after the delay and passes the stored task to its owning
            // dispatcher's dispatch.
            Object[] objects = (Object[]) msg.obj;
            TaskDispatcher dispatcher = (TaskDispatcher) objects[0];
            Task task = (Task) objects[1];
            dispatcher.dispatch(task);
            return true;
        }
    }

    /**
     * Runs runRemote off the calling thread and recycles the task only when it returns true.
     */
    class DelayedTask implements Runnable{
        Task task;

        DelayedTask(Task task){
            this.task = task;
        }

        @Override
        public void run() {
            if (runRemote(task)) {
                task.setRecyclable(true);
                task.recycle();
            }
        }
    }
}

/*
 * Runnable that carries an action and a task and, when run on a pool thread, hands both back to
 * its scheduler's runAction. It is not a PriorityRunnable, so TaskExecutor's comparator ranks it
 * at priority 0.
 */
package com.melsabex.assistant.mvcs.common;

import app.task.core.Action;
import com.melsabex.assistant.mvcs.aidl.Task;

class TaskRunnable implements Runnable {
    final TaskScheduler scheduler;
    final Action listener;
    final Task task;

    TaskRunnable(TaskScheduler scheduler, Action listener, Task task) {
        this.scheduler = scheduler;
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        scheduler.runAction(listener, task);
    }
}

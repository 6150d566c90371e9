package org.ixrotor.app.funny.task;

import com.melsabex.assistant.mvcs.aidl.Task;

/**
 * Carries one Task onto an executor thread and hands it to FunnyDataHandler.dispatch, which loads
 * the page and forwards the task.
 */
class DataLoadRunnable implements Runnable {

    final FunnyDataHandler owner;
    final Task task;

    DataLoadRunnable(FunnyDataHandler owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        owner.dispatch(task);
    }
}

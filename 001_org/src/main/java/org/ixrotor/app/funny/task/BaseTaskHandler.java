/*
 * Base for task handlers: createTask stamps every new Task with the handler's process name as its
 * key.
 */
package org.ixrotor.app.funny.task;

import com.melsabex.assistant.mvcs.aidl.Task;

import app.task.dispatch.TaskDispatcher;

public abstract class BaseTaskHandler extends TaskDispatcher {

    @Override
    public Task createTask(int type) {
        Task task = Task.obtain(type);
        task.setKey(getProcessName());
        return task;
    }
}

/*
 * Handles main-process background tasks. Type 200 queues InitRunnable and type 201 queues
 * TimedTaskRunnable, both on the "main_process" executor. Other types are ignored.
 */
package org.ixrotor.app.funny.task;

import com.melsabex.assistant.mvcs.aidl.Task;

import org.ixrotor.app.funny.config.TaskNames;

import kit.common.concurrent.pool.ExecutorPools;

public class ServerTaskHandler extends BaseTaskHandler {

    @Override
    public String getProcessName() {
        return TaskNames.actionAsynchronizedInit;
    }

    @Override
    public boolean runRemote(Task task) {
        Object[] args = task.getArgs();
        boolean result = true;
        if (task != null) {
            int type = task.getType();
            switch (type) {
                // asynchronous initialization
                case 200:
                    ExecutorPools.getInstance().getExecutor("main_process").execute(new InitRunnable(this));
                    break;

                // store a long setting: args[0] is the key, args[1] the value
                case 201:
                    ExecutorPools.getInstance().getExecutor("main_process").execute(new TimedTaskRunnable(this, args));
                    break;
            }
        }
        // True is returned for every type, including unhandled ones, since the queued work reports
        // nothing back.
        return result;
    }
}

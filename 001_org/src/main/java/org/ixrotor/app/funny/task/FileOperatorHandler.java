/*
 * Takes file tasks from the task bus and runs types 2 and 3 on the shared "file" pool, which keeps
 * the disk work off the caller's thread; their runnables answer later through forward.
 */
package org.ixrotor.app.funny.task;

import com.melsabex.assistant.mvcs.aidl.Task;

import org.ixrotor.app.funny.config.TaskNames;

import kit.common.concurrent.pool.ExecutorPools;

/**
 * File jobs of the settings screen: type 2 answers the size of the folder args[0] as text in the
 * tag, type 3 deletes the files in it and answers position 1 when all are gone.
 */
public class FileOperatorHandler extends BaseTaskHandler {

    @Override
    public String getProcessName() {
        return TaskNames.fileOperator;
    }

    @Override
    public boolean runRemote(Task task) {
        Object[] args = task.getArgs();
        // The background types answer false here because their runnable forwards the task itself;
        // any other type answers true.
        boolean result = true;
        switch (task.getType()) {
            case 2:
                ExecutorPools.getInstance().getExecutor("file").execute(new DecodeResultRunnable(this, task, args));
                result = false;
                break;
            case 3:
                ExecutorPools.getInstance().getExecutor("file").execute(new DeleteFilesRunnable(this, task, args));
                result = false;
                break;
        }
        return result;
    }
}

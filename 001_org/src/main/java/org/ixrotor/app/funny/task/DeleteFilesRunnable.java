/*
 * Runs on the file pool: it deletes everything under the path in args[0], records 1 or 0 as the
 * task's position and hands the task back through its handler's forward.
 */
package org.ixrotor.app.funny.task;

import com.melsabex.assistant.mvcs.aidl.Task;

import java.io.File;

/**
 * Deletes the files under args[0]; the folder itself too when args[1] is true.
 */
class DeleteFilesRunnable implements Runnable {

    final FileOperatorHandler owner;
    final Task task;
    final Object[] args;

    DeleteFilesRunnable(FileOperatorHandler owner, Task task, Object[] args) {
        this.owner = owner;
        this.task = task;
        this.args = args;
    }

    @Override
    public void run() {
        File dir = new File((String) args[0]);
        // args[1] must be a Boolean; with false the folder is emptied but kept, so a cache folder
        // stays while its contents go.
        boolean deleted = delete(dir, (Boolean) args[1]);
        task.setPosition(deleted ? 1 : 0);
        owner.forward(task);
    }

    private boolean delete(File file, boolean self) {
        boolean deleted = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= delete(child, true);
            }
        }
        // file.delete() runs before the && test, so the folder is tried even when a child failed;
        // the result is true only if every delete succeeded.
        return self ? file.delete() && deleted : deleted;
    }
}

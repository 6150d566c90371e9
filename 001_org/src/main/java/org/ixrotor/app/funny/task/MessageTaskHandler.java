/*
 * Does no work of its own: every message task is forwarded at once and false is returned, and null
 * or empty args just leave the index unset.
 */
package org.ixrotor.app.funny.task;

import com.melsabex.assistant.mvcs.aidl.Task;

/**
 * Hands "action_message" tasks between screens in the form their readers read: the sender's
 * args as task.extra, and a leading Integer (300: the id of the item to rebind) as the index.
 */
public class MessageTaskHandler extends BaseTaskHandler {

    @Override
    public String getProcessName() {
        return "action_message";
    }

    @Override
    public boolean runRemote(Task task) {
        Object[] args = task.getArgs();
        task.extra = args;
        // instanceof also rules out null, so only a real Integer as the first argument sets the
        // index.
        if (args != null && args.length > 0 && args[0] instanceof Integer) {
            task.setIndex((Integer) args[0]);
        }
        forward(task);
        return false;
    }
}

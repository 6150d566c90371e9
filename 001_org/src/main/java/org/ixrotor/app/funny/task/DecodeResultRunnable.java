package org.ixrotor.app.funny.task;

import com.melsabex.assistant.mvcs.aidl.Task;

import lib.android.util.common.Codec;
import lib.android.util.common.CommonUtils;

/**
 * Decodes the string in args[0] with Codec, parses it, and stores the result as the task's tag. It
 * then marks position 1 and forwards the task through its FileOperatorHandler.
 */
class DecodeResultRunnable implements Runnable {

    final FileOperatorHandler owner;
    final Task task;
    final Object[] args;

    DecodeResultRunnable(FileOperatorHandler owner, Task task, Object[] args) {
        this.owner = owner;
        this.task = task;
        this.args = args;
    }

    @Override
    public void run() {
        // args[0] must be a String, or this cast throws ClassCastException.
        task.setTag(CommonUtils.parse(Codec.decode((String) args[0])));
        task.setPosition(1);
        owner.forward(task);
    }
}

/*
 * Binder callback object handed to the remote service so it can call back into this process: it
 * reports the current process name and routes each delivered task to the action registered under
 * the task's key. A task with no registered action is ignored.
 */
package app.task.core;

import android.content.Context;

import app.process.ProcessUtils;
import app.task.dispatch.TaskHandler;

import com.melsabex.assistant.mvcs.aidl.RemoteCallFromService;
import com.melsabex.assistant.mvcs.aidl.Task;

public class ActionStub extends RemoteCallFromService.RemoteCallFromServiceStub {

    private Context context;

    public ActionStub(Context context) {
        this.context = context;
    }

    @Override
    public String getName() {
        return ProcessUtils.getProcessName(context);
    }

    @Override
    public void deliverTask(Task task) {
        Action action = ActionRegistry.getInstance().getAction(task.getKey());
        if (action != null) {
            ((TaskHandler) action).onTask(task);
        }
    }
}

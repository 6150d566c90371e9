/*
 * An Action that can also receive a task delivered from the remote service, through onTask.
 */
package app.task.dispatch;

import app.task.core.Action;

import com.melsabex.assistant.mvcs.aidl.Task;

public interface TaskHandler extends Action{
	public void onTask(Task task);
}

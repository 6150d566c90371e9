/*
 * Base Action that keeps one current task. prepare asks the subclass to create it and stamps it
 * with the process name as its key, each setter writes one field of that task, and execute passes
 * it to submit.
 */
package app.task.core;

import com.melsabex.assistant.mvcs.aidl.Task;

public abstract class BaseAction implements Action {

	public abstract Task createTask(int what);


    private Task task;

    protected BaseAction() {
    }

    /**
     * Every setter and execute go through here, so calling them before prepare, or after
     * createTask returned null, throws NullPointerException.
     */
    private Task getTask() {
        if (task == null) {
            throw new NullPointerException("method IAction.getTask() should be not return null");
        } else {
            return task;
        }
    }

    public void setWhat(int what) {
        getTask().setWeight(what);
    }

    public void setDelay(long delay){
        getTask().setTimestamp(delay);
    }

    public void setActionName(String actionName) {
        getTask().setLabel(actionName);
    }

    public void setParams(Object... params) {
        getTask().setArgs(params);
    }

    public void setFlags(int flags) {
        getTask().setPriority(flags);
    }

    /**
     * 准备任务
     * @param what task类型
     */
    public void prepare(int what) {
        this.task = createTask(what);
        if (this.task != null) {
            this.task.setKey(getProcessName());
        }
    }

    public void execute() {
        submit(getTask());
    }
}

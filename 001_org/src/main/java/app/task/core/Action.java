/*
 * Contract for an object that builds a task for its process name, fills the task through setters
 * and hands it to submit on execute.
 */
package app.task.core;

import com.melsabex.assistant.mvcs.aidl.Task;

public interface Action {

     String getProcessName();
     void setWhat(int what);
     void setDelay(long delay);
     void setActionName(String actionName);
     void setParams(Object... params);
     void setFlags(int flags);
     void submit(Task task);
     void prepare(int type);
     void execute();
}

/*
 * Process-wide singleton that maps a process name to the one Action registered for it; ActionStub
 * and the deprecated execute methods look actions up here.
 */
package app.task.core;

import app.util.log.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

public class ActionRegistry {

    private static volatile ActionRegistry instance;
    private Map<String, Action> actions = new HashMap<>();

    private ActionRegistry() {
    }

    /**
     * Double-checked locking on the volatile field creates the registry only once, even when
     * several threads make the first call together.
     */
    public static ActionRegistry getInstance() {
        if (instance == null) {
            synchronized (ActionRegistry.class) {
                if (instance == null) {
                    instance = new ActionRegistry();
                }
            }
        }
        return instance;
    }


    public Action getAction(String processName) {
        return this.actions.get(processName);
    }


    @Deprecated
    public void execute(String processName, String actionName, int flags, int what, int msgType, long delay, Object... params) {
        ActionRegistry actionFactory = ActionRegistry.getInstance();
        Action action = actionFactory.getAction(processName);
        if (action == null) {
            ErrorLogger.error(processName + " not found");
            return;
        }
        action.prepare(msgType);
        action.setFlags(flags);
        action.setWhat(what);
        action.setActionName(actionName);
        action.setParams(params);
        action.setDelay(delay);
        action.execute();
    }


    @Deprecated
    public void execute(String processName, String actionName, int flags, int what, int msgType, Object... params) {
        // Same as the method above with a delay of 0, so the task is dispatched at once rather
        // than scheduled.
        execute(processName, actionName, flags, what, msgType, 0, params);
    }


    /**
     * The first action registered for a process name wins; a later one with the same name gets
     * false and leaves the map unchanged.
     */
    public boolean register(Action action) {
        if (this.actions.containsKey(action.getProcessName())) {
            return false;
        }
        this.actions.put(action.getProcessName(), action);
        return true;
    }
}

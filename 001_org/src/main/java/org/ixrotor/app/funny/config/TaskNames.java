/*
 * FileOperatorHandler answers fileOperator from getProcessName; senders must use these same
 * strings to reach a handler.
 */
package org.ixrotor.app.funny.config;

/**
 * The keys the task handlers are registered under.
 */
public class TaskNames {

    public static final String actionCoreData = "action_core_data";

    public static final String actionAsynchronizedInit = "action_asynchronized_init";

    public static final String fileOperator = "action_file_operator";
}

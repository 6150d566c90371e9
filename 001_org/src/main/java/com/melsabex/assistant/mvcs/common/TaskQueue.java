package com.melsabex.assistant.mvcs.common;

import com.melsabex.assistant.mvcs.aidl.Task;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Task队列: TaskHandler offers tasks from any thread and polls them on its looper.
 */
class TaskQueue extends ConcurrentLinkedQueue<Task> {
}

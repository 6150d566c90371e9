/*
 * Batches tasks onto a Looper thread. enqueue adds a task to a TaskQueue and posts a message only
 * when none is pending. handleMessage drains the queue and passes each task to
 * TaskManager.dispatchLocal. The scheduled flag, set under the lock on this, keeps at most one
 * message pending.
 */
package com.melsabex.assistant.mvcs.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.task.core.TaskManager;
import com.melsabex.assistant.mvcs.aidl.Task;

/**
 * Task排队器,类似Android中的处理线程MessageQueue<p>
 * 
 * @see Handler
 * 
 */
public class TaskHandler extends Handler{

	/**
	 * Task 分发器
	 */
	private final TaskManager dispatcher;
	
	/**
	 * MessageQueue Pool
	 */
	private final TaskQueue queue;
	
	/**
	 * 单次处理的最大时间片(毫秒)
	 */
	private final int maxTimeSlice;
	
	/**
	 * 是否已有待处理的消息
	 */
	private boolean scheduled;
	
	public TaskHandler(TaskManager taskManager, Looper runLooper,final int maxTime) {
		super(runLooper);
		dispatcher = taskManager;
		maxTimeSlice = maxTime;
		queue = new TaskQueue();
	}

	public void enqueue(Task task) {
		
		if (task == null) return;
		synchronized (this) {
			queue.offer(task);
			if (!scheduled) {
				scheduled = true;
				if (!sendMessage(obtainMessage())) {
					throw new RuntimeException("Could not send handler message");
				}
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		boolean rescheduled = false;
		try {
			long started = SystemClock.uptimeMillis();
			while (true) {
				Task task = queue.poll();
				if (task == null) {
					// Polling again under the lock means a task enqueued after the first poll is
					// either taken here or arrives after scheduled is cleared and posts its own
					// message, so no task is left waiting.
					synchronized (this) {
						// Check again, this time in synchronized
						task = queue.poll();
						if (task == null) {
							scheduled = false;
							return;
						}
					}
				}
				dispatcher.dispatchLocal(task);
				long timeInMethod = SystemClock.uptimeMillis() - started;
				// Yields once a batch reaches maxTimeSlice ms, so other messages on the Looper can
				// run; e.g. with 16, a batch started at 100 that finishes a task at 117 posts a
				// new message and continues there.
				if (timeInMethod >= maxTimeSlice) {
					if (!sendMessage(obtainMessage())) {
						throw new RuntimeException("Could not send handler message");
					}
					rescheduled = true;
					return;
				}
			}
		} finally {
			scheduled = rescheduled;
		}
	}
}

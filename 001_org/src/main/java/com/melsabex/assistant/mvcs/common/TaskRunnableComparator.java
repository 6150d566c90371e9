/*
 * Comparator for TaskExecutor's priority queue; it reads each runnable's priority through
 * TaskExecutor.getPriority.
 */
package com.melsabex.assistant.mvcs.common;

import java.util.Comparator;

/**
 * Orders runnables by descending priority.
 */
class TaskRunnableComparator implements Comparator<Runnable>{
    final TaskExecutor owner;

    TaskRunnableComparator(final TaskExecutor owner){
        this.owner=owner;
    }

		@Override
		public int compare(Runnable lhs, Runnable rhs) {


			int lhsPriority = TaskExecutor.getPriority(lhs);
			int rhsPriority = TaskExecutor.getPriority(rhs);

			// E.g. priorities 5 and 2 give 2 - 5 = -3, so the runnable with 5 sorts first.
			return rhsPriority - lhsPriority;
		}
	}

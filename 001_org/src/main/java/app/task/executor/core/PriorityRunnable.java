package app.task.executor.core;

/**
 * A task that carries the priority it was submitted with.
 */
public abstract class PriorityRunnable implements Runnable {

    private final int priority;

    public PriorityRunnable(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}

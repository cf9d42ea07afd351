package unnamed;

/**
 * A task that completes once, with a result or an exception. Listeners added before or after
 * completion each run once, after it.
 */
public final class PendingTask {
    public final Object lock = new Object();
    public boolean complete;
    public Object result;
    public Exception exception;
    public final ListenerQueue listeners = new ListenerQueue();

    public void ensureNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public PendingTask addOnCompleteListener(TaskCompleteListener listener) {
        listeners.add(listener);
        listeners.flush(this);
        return this;
    }
}

/*
 * Completes a PendingTask once. The first setResult or setError stores its outcome under the
 * task's lock, and any later call returns false without changing it.
 */
package unnamed;

/**
 * Completes its task; only the first result or error counts.
 */
public final class TaskCompletion {
    public final PendingTask task = new PendingTask();

    public boolean setResult(Object result) {
        return complete(result, null);
    }

    public boolean setError(Exception error) {
        return complete(null, error);
    }

    private boolean complete(Object result, Exception error) {
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.result = result;
            task.exception = error;
        }
        // Only the call that completed the task reaches this point, and it flushes the listeners
        // after the lock is released.
        task.listeners.flush(task);
        return true;
    }
}

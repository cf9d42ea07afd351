package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A task's completion listeners, each run once when the task is complete.
 */
public final class ListenerQueue {
    private final Queue<TaskCompleteListener> queue = new ArrayDeque<>();

    public synchronized void add(TaskCompleteListener listener) {
        queue.add(listener);
    }

    /**
     * Runs and drops the queued listeners if task is complete.
     */
    public void flush(PendingTask task) {
        synchronized (task.lock) {
            if (!task.complete) {
                return;
            }
        }
        while (true) {
            TaskCompleteListener listener;
            synchronized (this) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.removeListener(task);
        }
    }
}

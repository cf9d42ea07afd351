package unnamed;

/**
 * Told when a task completes.
 */
public interface TaskCompleteListener {
    void removeListener(PendingTask task);
}

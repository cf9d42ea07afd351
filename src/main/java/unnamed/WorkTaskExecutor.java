package unnamed;

/**
 * The work manager's task thread.
 */
public final class WorkTaskExecutor {
    public final SerialTaskExecutor serialExecutor = new SerialTaskExecutor();

    public void execute(Runnable task) {
        serialExecutor.execute(task);
    }
}

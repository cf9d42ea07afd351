package unnamed;

/**
 * Runs a review request through the service connection, on the connection's handler thread. The
 * completion stays pending on the connection until its task completes.
 */
public final class ServiceTask implements Runnable {
    /** The kind of the ServiceBridge that drops the completion from the connection. */
    public static final int LISTENER_KIND = 15;

    private final ReviewServiceConnection connection;
    private final TaskCompletion completion;
    private final TaskCompletion failureCompletion;
    private final ReviewRequestTask request;

    public ServiceTask(ReviewServiceConnection connection, TaskCompletion completion, TaskCompletion failureCompletion,
            ReviewRequestTask request) {
        this.connection = connection;
        this.completion = completion;
        this.failureCompletion = failureCompletion;
        this.request = request;
    }

    @Override
    public void run() {
        synchronized (connection.lock) {
            connection.pendingCompletions.add(completion);
        }
        completion.task.addOnCompleteListener(new ServiceBridge(connection, completion, LISTENER_KIND));
        try {
            connection.execute(request);
        } catch (RuntimeException e) {
            failureCompletion.setError(e);
        }
    }
}

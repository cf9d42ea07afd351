package unnamed;

/**
 * Stops a token's work on a processor with a stop reason.
 */
public final class StopWorkRunnable implements Runnable {
    private final WorkProcessor processor;
    private final WorkToken token;
    private final int reason;

    public StopWorkRunnable(WorkProcessor processor, WorkToken token, boolean stopInForeground, int reason) {
        this.processor = processor;
        this.token = token;
        this.reason = reason;
    }

    @Override
    public void run() {
        processor.stopWork(token, reason);
    }
}

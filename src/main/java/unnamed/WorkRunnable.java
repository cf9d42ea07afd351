package unnamed;

/**
 * A running worker: the extras it runs with, and why it was stopped once it is.
 */
public final class WorkRunnable {
    public static final int NOT_STOPPED = -256;

    public final PayloadTransformer extras;
    public volatile int stopReason = NOT_STOPPED;

    public WorkRunnable(PayloadTransformer extras) {
        this.extras = extras;
    }

    public void interrupt(int reason) {
        stopReason = reason;
    }
}

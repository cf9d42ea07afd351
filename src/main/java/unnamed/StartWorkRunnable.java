package unnamed;

/**
 * Starts a token's work on the processor of a kind 7 launcher.
 */
public final class StartWorkRunnable implements Runnable {
    private final ServiceBridge launcher;
    private final WorkToken token;
    private final PayloadTransformer extras;

    public StartWorkRunnable(ServiceBridge launcher, WorkToken token, PayloadTransformer extras) {
        this.launcher = launcher;
        this.token = token;
        this.extras = extras;
    }

    @Override
    public void run() {
        ((WorkProcessor) launcher.primary).startWork(token, extras);
    }
}

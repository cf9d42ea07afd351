package unnamed;

/**
 * Starts and stops work.
 */
public interface WorkStarter {
    void attachCallback(WorkToken token, PayloadTransformer extras);

    void scheduleWorkCallback(WorkToken token, int reason);
}

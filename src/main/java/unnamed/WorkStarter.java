package unnamed;

/**
 * Starts and stops work.
 */
public interface WorkStarter {
    void startWork(WorkToken token, PayloadTransformer extras);

    void stopWork(WorkToken token, int reason);
}

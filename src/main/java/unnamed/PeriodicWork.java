package unnamed;

/**
 * A built periodic work request.
 */
public final class PeriodicWork extends WorkSpecModel {
    public PeriodicWork(Class<?> workerClass) {
        super(workerClass);
    }
}

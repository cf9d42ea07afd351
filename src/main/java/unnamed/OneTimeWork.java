package unnamed;

/**
 * A built one-time work request.
 */
public final class OneTimeWork extends WorkSpecModel {
    public OneTimeWork(Class<?> workerClass) {
        super(workerClass);
    }
}

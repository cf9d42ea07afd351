/*
 * Starts a WorkRequestBuilder on a new periodic work spec for workerClass.
 */
package unnamed;

public final class PeriodicWorkBuilder extends WorkRequestBuilder {
    public PeriodicWorkBuilder(Class<?> workerClass) {
        super(new PeriodicWork(workerClass));
    }
}

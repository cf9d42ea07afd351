/*
 * Starts a WorkRequestBuilder on a new one-time work spec for workerClass.
 */
package unnamed;

public final class OneTimeWorkBuilder extends WorkRequestBuilder {
    public OneTimeWorkBuilder(Class<?> workerClass) {
        super(new OneTimeWork(workerClass));
    }
}

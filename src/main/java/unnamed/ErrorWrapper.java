package unnamed;

/**
 * A failed result, holding its error.
 */
public final class ErrorWrapper {
    public final Throwable exception;

    public ErrorWrapper(Throwable exception) {
        this.exception = exception;
    }
}

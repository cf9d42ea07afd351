package unnamed;

public final class ResourceCloser {
    private ResourceCloser() {
    }

    /**
     * Closes statement. With a cause, a failure to close is added to it as suppressed; without,
     * that failure propagates.
     */
    public static void closeFinally(Statement statement, Throwable cause) {
        if (cause == null) {
            statement.close();
            return;
        }
        try {
            statement.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}

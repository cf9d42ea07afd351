/*
 * Returns an ErrorWrapper's exception; for any other value, null included, it returns null.
 */
package unnamed;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof ErrorWrapper ? ((ErrorWrapper) result).exception : null;
    }
}

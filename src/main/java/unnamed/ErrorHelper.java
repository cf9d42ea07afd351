/*
 * fail throws NullPointerException with message; failWithCause throws RuntimeException whose
 * message joins prefix and the Class's toString, wrapping cause.
 */
package unnamed;

public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void failWithCause(String prefix, Class<?> type, Throwable cause) {
        throw new RuntimeException(prefix + type, cause);
    }
}

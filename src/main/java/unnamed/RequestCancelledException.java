/*
 * A checked exception that carries only a message, with no cause.
 */
package unnamed;

public final class RequestCancelledException extends Exception {
    public RequestCancelledException(String message) {
        super(message);
    }
}

package unnamed;

/**
 * A capture failure; code 2 means the request could not be submitted.
 */
public final class CaptureException extends Exception {
    public final int code;

    public CaptureException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}

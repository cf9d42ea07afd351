package unnamed;

/**
 * The completer handed to a request handler: it completes the result, and its tag names the work.
 */
public final class RequestContext {
    public ResultHolder resultHolder;
    public CallbackResult result;
    public Object tag;

    public boolean set(Object value) {
        return result.complete(value);
    }

    public boolean setException(Throwable error) {
        return result.setException(error);
    }

    /**
     * Completes the result with no value.
     */
    public void signal() {
        set(null);
    }
}

package unnamed;

/**
 * A capture session's callbacks; the error listener runs on the main thread.
 */
public final class CaptureCallbacks {
    public ResultConsumer<CaptureError> errorListener;
}

package unnamed;

/**
 * A submitted capture request: its session, and the completer signalled when it is done.
 */
public final class CaptureRequestTracker {
    public CaptureSession session;
    public RequestContext completer;
}

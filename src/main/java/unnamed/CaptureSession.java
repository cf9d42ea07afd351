/*
 * A capture session, holding the callbacks that report its errors.
 */
package unnamed;

public final class CaptureSession {
    public CaptureCallbacks callbacks;
}

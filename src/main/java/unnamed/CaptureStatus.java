/*
 * A capture group's abort flag, volatile so that a write on one thread is seen by reads on others.
 */
package unnamed;

public final class CaptureStatus {
    public volatile boolean aborted;
}

package unnamed;

import java.util.ArrayList;

/**
 * Capture requests submitted together: their configs and their status.
 */
public final class CaptureRequestGroup {
    public final CaptureStatus status = new CaptureStatus();
    public final ArrayList<CaptureConfig> configs;

    public CaptureRequestGroup(int capacity) {
        configs = new ArrayList<>(capacity);
    }
}

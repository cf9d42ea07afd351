package unnamed;

import java.util.Map;

/**
 * A periodic task from the app's Dart side. The frequency, flex interval and initial delay are in
 * seconds; all but the names and the frequency may be null.
 */
public final class PeriodicTaskRequest {
    public String taskName;
    public String uniqueName;
    public Map inputData;
    public TaskOptions options;
    public long frequency;
    public Long flexInterval;
    public Long initialDelay;
    public ConstraintsConfig constraints;
    public BackoffConfig backoff;
    public String tag;
    public ExistingPeriodicKind existingWorkPolicy;
}

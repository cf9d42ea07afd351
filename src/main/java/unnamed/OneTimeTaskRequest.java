package unnamed;

import java.util.Map;

/**
 * A one-time task from the app's Dart side. All but the two names may be null; delays are in
 * seconds.
 */
public final class OneTimeTaskRequest {
    public String taskName;
    public String uniqueName;
    public Map inputData;
    public TaskOptions options;
    public Boolean expedited;
    public Long initialDelay;
    public ConstraintsConfig constraints;
    public BackoffConfig backoff;
    public String tag;
    public OutOfQuotaKind outOfQuotaPolicy;
    public ExistingWorkKind existingWorkPolicy;
}

package unnamed;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * One work as the work manager keeps it. Times are in milliseconds.
 */
public abstract class WorkSpecModel {
    public static final String TAG = "WorkSpec";

    public String id = UUID.randomUUID().toString();
    public final String workerClassName;
    public String uniqueName;
    public WorkState state = WorkState.ENQUEUED;
    public WorkData input;
    public WorkConstraints constraints = WorkMapping.DEFAULT_CONSTRAINTS;
    public long initialDelay;
    public long intervalDuration;
    public long flexDuration;
    public BackoffMode backoffPolicy = BackoffMode.EXPONENTIAL;
    public long backoffDelay = 30000L;
    public final Set<String> tags = new HashSet<>();
    public boolean expedited;
    public OutOfQuotaBehavior outOfQuotaPolicy = OutOfQuotaBehavior.RUN_AS_NON_EXPEDITED_WORK_REQUEST;

    protected WorkSpecModel(Class<?> workerClass) {
        this.workerClassName = workerClass.getName();
    }

    /**
     * As the work manager sets a period: the interval is at least 15 minutes, and the flex at
     * least 5 minutes and at most the interval.
     */
    public void setPeriod(long intervalMillis, long flexMillis) {
        intervalDuration = Math.max(intervalMillis, 900000L);
        flexDuration = Math.max(300000L, Math.min(flexMillis, intervalDuration));
    }
}

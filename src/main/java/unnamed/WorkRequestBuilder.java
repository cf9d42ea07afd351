/*
 * Writes each setting straight into the spec it was given, and tags is that spec's own set, so
 * adding a tag here tags the spec.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Builds one work request: its spec and tags.
 */
public abstract class WorkRequestBuilder {
    public final WorkSpecModel spec;
    public final Set<String> tags;

    protected WorkRequestBuilder(WorkSpecModel spec) {
        this.spec = spec;
        this.tags = spec.tags;
    }

    public WorkRequestBuilder setInitialDelay(long seconds) {
        // Seconds become milliseconds: 30 gives 30000.
        spec.initialDelay = TimeUnit.SECONDS.toMillis(seconds);
        return this;
    }

    public WorkRequestBuilder setBackoffCriteria(BackoffMode mode, long delayMillis) {
        spec.backoffPolicy = mode;
        spec.backoffDelay = delayMillis;
        return this;
    }

    /**
     * Returns the same spec object that the setters changed.
     */
    public Object build() {
        return spec;
    }
}

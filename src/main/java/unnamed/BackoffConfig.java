package unnamed;

/**
 * A request's retry policy and its delay in milliseconds; it applies only when both are set.
 */
public final class BackoffConfig {
    public Long delay;
    public BackoffPolicyKind policy;
}

/*
 * The retry policy kind that BackoffConfig holds: exponential or linear.
 */
package unnamed;

public enum BackoffPolicyKind {
    EXPONENTIAL, LINEAR
}

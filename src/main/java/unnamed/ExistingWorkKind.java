package unnamed;

/**
 * A request's policy for unique work that exists already; APPEND works as APPEND_OR_REPLACE.
 */
public enum ExistingWorkKind {
    APPEND, KEEP, REPLACE, APPEND_OR_REPLACE
}

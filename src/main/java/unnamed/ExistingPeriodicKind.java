/*
 * Policies for periodic work that already exists: keep, replace or update.
 */
package unnamed;

public enum ExistingPeriodicKind {
    KEEP, REPLACE, UPDATE
}

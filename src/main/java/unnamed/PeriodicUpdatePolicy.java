/*
 * Three policies for periodic work, one constant each: keep, replace or update.
 */
package unnamed;

public enum PeriodicUpdatePolicy {
    KEEP, REPLACE, UPDATE
}

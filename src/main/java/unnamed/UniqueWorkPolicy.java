/*
 * How an enqueue treats unfinished work already under its unique name.
 */
package unnamed;

public enum UniqueWorkPolicy {
    KEEP, REPLACE, APPEND_OR_REPLACE
}

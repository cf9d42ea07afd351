/*
 * The choices for expedited work that runs out of quota: run it as non-expedited work, or drop it.
 */
package unnamed;

public enum OutOfQuotaBehavior {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST, DROP_WORK_REQUEST
}

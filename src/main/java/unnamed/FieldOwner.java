package unnamed;

/**
 * The holder of a field that casWithRetry updates.
 */
public class FieldOwner {
}

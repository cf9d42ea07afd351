package unnamed;

/**
 * Options of a task that the worker's input carries to the Dart side as they are.
 */
public final class TaskOptions {
}

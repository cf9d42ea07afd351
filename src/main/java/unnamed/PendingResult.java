package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * The result of a work manager task, pending until the task completes.
 */
public class PendingResult extends CompletableFuture<Object> {
}

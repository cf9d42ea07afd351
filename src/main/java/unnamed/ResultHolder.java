package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * Completes when the request's result is cancelled, so the work can stop.
 */
public final class ResultHolder extends CompletableFuture<Object> {
}

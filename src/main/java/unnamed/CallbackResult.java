package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * The future of a request: completed through its context; cancelling it tells the context.
 */
public final class CallbackResult extends CompletableFuture<Object> {
    private final RequestContext context;

    public CallbackResult(RequestContext context) {
        this.context = context;
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = super.cancel(mayInterruptIfRunning);
        if (cancelled) {
            context.resultHolder.complete(null);
        }
        return cancelled;
    }
}

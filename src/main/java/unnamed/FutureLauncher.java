package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class FutureLauncher {
    private static final OperationTracer TRACER = new OperationTracer();

    private FutureLauncher() {
    }

    /**
     * Runs task on executor in a trace section named label; the result stays pending until the
     * task completes, then holds its value or its failure.
     */
    public static PendingResult launch(Executor executor, String label, Callable<?> task) {
        return launch(executor, label, task, TRACER);
    }

    public static PendingResult launch(Executor executor, String label, Callable<?> task, OperationTracer tracer) {
        PendingResult result = new PendingResult();
        executor.execute(() -> {
            try {
                result.complete(tracer.trace(label, task));
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result;
    }
}

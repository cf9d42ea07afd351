package unnamed;

import java.util.concurrent.Executor;

public final class Operations {
    private Operations() {
    }

    /**
     * Runs action on executor in a trace section named label; the result completes with it.
     */
    public static PendingResult launch(OperationTracer tracer, String label, Executor executor, EnqueueAction action) {
        return FutureLauncher.launch(executor, label, action, tracer);
    }
}

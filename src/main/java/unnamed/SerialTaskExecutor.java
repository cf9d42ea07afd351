package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one at a time, in the order given, on one background thread.
 */
public final class SerialTaskExecutor implements Executor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new PoolThreadFactory(true));

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}

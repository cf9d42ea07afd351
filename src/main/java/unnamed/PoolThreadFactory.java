/*
 * Thread factory for executors such as SerialTaskExecutor: it numbers threads pool-thread-1,
 * pool-thread-2 and so on from one counter, and sets the daemon flag given to the constructor.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names pool threads in order; they are daemons when includeDaemons is set.
 */
public final class PoolThreadFactory implements ThreadFactory {
    private final boolean includeDaemons;
    /**
     * The counter is atomic so that concurrent newThread calls still get distinct numbers.
     */
    private final AtomicInteger count = new AtomicInteger();

    public PoolThreadFactory(boolean includeDaemons) {
        this.includeDaemons = includeDaemons;
    }

    @Override
    public Thread newThread(Runnable task) {
        Thread thread = new Thread(task, "pool-thread-" + count.incrementAndGet());
        // Daemon threads do not keep the JVM from exiting.
        thread.setDaemon(includeDaemons);
        return thread;
    }
}

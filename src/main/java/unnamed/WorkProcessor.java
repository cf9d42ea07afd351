package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Starts and stops work: a started work is recorded as running and its spec is RUNNING until it
 * is stopped. Running its Dart callback is the host's part.
 */
public final class WorkProcessor {
    public static final String TAG = "Processor";
    public static final int STOP_REASON_CANCELLED_BY_APP = 1;

    public final Object lock = new Object();
    public final Set<String> cancelledIds = new HashSet<>();
    private final Map<String, WorkRunnable> running = new HashMap<>();
    private final WorkDatabase database;

    public WorkProcessor(WorkDatabase database) {
        this.database = database;
    }

    /**
     * Starts the token's work; false when it is already running or not ENQUEUED.
     */
    public boolean startWork(WorkToken token, PayloadTransformer extras) {
        String id = token.id().workSpecId();
        // The database's lock comes first, as in an enqueue that cancels work.
        synchronized (database) {
            synchronized (lock) {
                if (running.containsKey(id) || database.workSpecDao().getState(id) != WorkState.ENQUEUED) {
                    return false;
                }
                database.workSpecDao().setState(id, WorkState.RUNNING);
                running.put(id, new WorkRunnable(extras));
            }
        }
        LogHolder.get().debug(TAG, "Processor started " + id);
        return true;
    }

    /**
     * Stops the token's work with reason; stopped running work is ENQUEUED again.
     */
    public boolean stopWork(WorkToken token, int reason) {
        String id = token.id().workSpecId();
        WorkRunnable worker;
        synchronized (lock) {
            LogHolder.get().debug(TAG, "Processor stopping " + id);
            worker = removeWorker(id);
        }
        synchronized (database) {
            if (database.workSpecDao().getState(id) == WorkState.RUNNING) {
                database.workSpecDao().setState(id, WorkState.ENQUEUED);
            }
        }
        return interrupt(id, worker, reason);
    }

    /**
     * Takes the running worker of workId out of the processor; call under lock.
     */
    public WorkRunnable removeWorker(String workId) {
        return running.remove(workId);
    }

    public static boolean interrupt(String workId, WorkRunnable worker, int reason) {
        if (worker == null) {
            LogHolder.get().debug(TAG, "WorkerWrapper could not be found for " + workId);
            return false;
        }
        worker.interrupt(reason);
        LogHolder.get().debug(TAG, "WorkerWrapper interrupted for " + workId);
        return true;
    }
}

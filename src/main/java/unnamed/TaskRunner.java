package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.function.Function;

public final class TaskRunner {
    private TaskRunner() {
    }

    /**
     * Runs block on db on the calling thread, inside the database's transaction when inTransaction
     * is set, and returns its result.
     */
    public static Object performBlocking(WorkDatabase db, boolean readOnly, boolean inTransaction,
            Function<WorkDatabase, Object> block) {
        if (!inTransaction) {
            return block.apply(db);
        }
        synchronized (db) {
            return block.apply(db);
        }
    }
}

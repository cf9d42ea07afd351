/*
 * A Callable that passes its query and database to TaskRunner.performBlocking and returns that
 * call's result, so the query can be handed to an executor.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

/**
 * Runs a query on the database in a transaction.
 */
public final class DatabaseTask implements Callable<Object> {
    private final StatusQuery query;
    private final WorkDatabase database;

    public DatabaseTask(StatusQuery query, WorkDatabase database) {
        this.query = query;
        this.database = database;
    }

    @Override
    public Object call() {
        return TaskRunner.performBlocking(database, true, true, query);
    }
}

package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.function.Function;

/**
 * Marks one work CANCELLED; gives the count of changed specs.
 */
public final class CancelTask implements Function<WorkDatabase, Object> {
    private final String workId;

    public CancelTask(String workId) {
        this.workId = workId;
    }

    @Override
    public Object apply(WorkDatabase db) {
        return db.workSpecDao().setState(workId, WorkState.CANCELLED);
    }
}

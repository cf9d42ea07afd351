package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Updates the unfinished unique periodic work of a name in place, keeping its id and state, or
 * enqueues the work when there is none or all of it is finished. Runs on the serial executor.
 */
public final class EnqueueAction implements Callable<Object> {
    private final WorkRequestHolder holder;
    private final String uniqueName;
    private final PeriodicWork work;

    public EnqueueAction(WorkRequestHolder holder, String uniqueName, PeriodicWork work) {
        this.holder = holder;
        this.uniqueName = uniqueName;
        this.work = work;
    }

    @Override
    public Object call() {
        return TaskRunner.performBlocking(holder.workDatabase, false, true, this::updateIn);
    }

    private Object updateIn(WorkDatabase db) {
        for (WorkSpecModel old : db.workSpecDao().getWorkForName(uniqueName)) {
            if (!old.state.isFinished()) {
                work.id = old.id;
                work.state = old.state;
                work.uniqueName = uniqueName;
                db.workSpecDao().insert(work);
                return true;
            }
        }
        return new UniqueWorkChain(holder, uniqueName, UniqueWorkPolicy.KEEP, List.of(work)).enqueueIn(db);
    }
}

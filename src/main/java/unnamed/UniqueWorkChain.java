package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Enqueues works as the unique work of one name under a policy, in one database transaction.
 */
public final class UniqueWorkChain {
    private final WorkRequestHolder holder;
    private final String uniqueName;
    private final UniqueWorkPolicy policy;
    private final List<? extends WorkSpecModel> works;

    public UniqueWorkChain(WorkRequestHolder holder, String uniqueName, UniqueWorkPolicy policy,
            List<? extends WorkSpecModel> works) {
        this.holder = holder;
        this.uniqueName = uniqueName;
        this.policy = policy;
        this.works = works;
    }

    /**
     * KEEP keeps unfinished work of the name and drops the new; REPLACE cancels it and enqueues the
     * new; APPEND_OR_REPLACE makes the new work wait on the end of its chain. Finished work of the
     * name is replaced. Runs on the serial executor, so enqueues keep their call order, and waits
     * for it. Returns false when nothing was enqueued.
     */
    public boolean enqueue() {
        return (Boolean) FutureLauncher.launch(holder.taskExecutor.serialExecutor, "enqueueUnique_" + uniqueName,
                () -> TaskRunner.performBlocking(holder.workDatabase, false, true, this::enqueueIn)).join();
    }

    /**
     * The enqueue itself, in db's transaction on the calling thread, for callers already on the
     * serial executor.
     */
    Object enqueueIn(WorkDatabase db) {
        List<WorkSpecModel> existing = db.workSpecDao().getWorkForName(uniqueName);
        List<String> unfinished = new ArrayList<>();
        for (WorkSpecModel spec : existing) {
            if (!spec.state.isFinished()) {
                unfinished.add(spec.id);
            }
        }
        if (policy == UniqueWorkPolicy.KEEP && !unfinished.isEmpty()) {
            return false;
        }
        boolean append = policy == UniqueWorkPolicy.APPEND_OR_REPLACE && !unfinished.isEmpty();
        if (!append) {
            for (String id : unfinished) {
                AppUtils.cancelWork(holder, id);
            }
            for (WorkSpecModel spec : existing) {
                db.workSpecDao().delete(spec.id);
            }
        }
        List<String> prerequisites = append ? chainEnd(db, unfinished) : List.of();
        for (WorkSpecModel work : works) {
            work.uniqueName = uniqueName;
            work.state = append ? WorkState.BLOCKED : WorkState.ENQUEUED;
            db.workSpecDao().insert(work);
            for (String prerequisite : prerequisites) {
                db.dependencyDao().insert(work.id, prerequisite);
            }
        }
        return true;
    }

    /**
     * The unfinished works that no other unfinished work of the name waits on.
     */
    private static List<String> chainEnd(WorkDatabase db, List<String> unfinished) {
        List<String> end = new ArrayList<>();
        for (String id : unfinished) {
            List<String> dependents = db.dependencyDao().getDependentWorkIds(id);
            dependents.retainAll(unfinished);
            if (dependents.isEmpty()) {
                end.add(id);
            }
        }
        return end;
    }
}

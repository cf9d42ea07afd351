/*
 * Collects the state of each work spec that the DAO returns for one unique name, in the order the
 * DAO gives, into a list.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The states of the work under one unique name.
 */
public final class StatusQuery implements Function<WorkDatabase, Object> {
    private final String uniqueName;

    public StatusQuery(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    @Override
    public Object apply(WorkDatabase db) {
        List<WorkState> states = new ArrayList<>();
        // When no work has that name, the result is an empty list rather than null.
        for (WorkSpecModel spec : db.workSpecDao().getWorkForName(uniqueName)) {
            states.add(spec.state);
        }
        return states;
    }
}

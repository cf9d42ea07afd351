package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The work specs by id. Every access holds the database's lock, which transactions hold too.
 */
public final class WorkSpecDao {
    public final WorkDatabase database;
    private final Map<String, WorkSpecModel> specs = new LinkedHashMap<>();

    public WorkSpecDao(WorkDatabase database) {
        this.database = database;
    }

    /**
     * The work's state, or null for unknown work.
     */
    public WorkState getState(String id) {
        synchronized (database) {
            WorkSpecModel spec = specs.get(id);
            return spec == null ? null : spec.state;
        }
    }

    public List<WorkSpecModel> getWorkForName(String uniqueName) {
        synchronized (database) {
            List<WorkSpecModel> work = new ArrayList<>();
            for (WorkSpecModel spec : specs.values()) {
                if (uniqueName.equals(spec.uniqueName)) {
                    work.add(spec);
                }
            }
            return work;
        }
    }

    /**
     * Stores spec, replacing any spec with its id.
     */
    public void insert(WorkSpecModel spec) {
        synchronized (database) {
            specs.put(spec.id, spec);
        }
    }

    public void delete(String id) {
        synchronized (database) {
            specs.remove(id);
        }
    }

    /**
     * Sets the state of known work; returns the count of changed specs, 0 or 1.
     */
    public int setState(String id, WorkState state) {
        synchronized (database) {
            WorkSpecModel spec = specs.get(id);
            if (spec == null || spec.state == state) {
                return 0;
            }
            spec.state = state;
            return 1;
        }
    }
}

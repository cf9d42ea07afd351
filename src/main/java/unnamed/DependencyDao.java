package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which work waits on which: each prerequisite's id maps to the ids that depend on it.
 */
public final class DependencyDao {
    private final Object database;
    private final Map<String, List<String>> dependents = new HashMap<>();

    public DependencyDao(Object database) {
        this.database = database;
    }

    public void insert(String workId, String prerequisiteId) {
        synchronized (database) {
            dependents.computeIfAbsent(prerequisiteId, id -> new ArrayList<>()).add(workId);
        }
    }

    public List<String> getDependentWorkIds(String id) {
        synchronized (database) {
            return new ArrayList<>(dependents.getOrDefault(id, List.of()));
        }
    }
}

// Stand-in for androidx.work's Room database: the work specs and their dependencies, kept in
// memory; the object itself is the lock of every transaction.
package androidx.work.impl;

import unnamed.DependencyDao;
import unnamed.WorkSpecDao;

public class WorkDatabase {
    private final WorkSpecDao workSpecDao = new WorkSpecDao(this);
    private final DependencyDao dependencyDao = new DependencyDao(this);

    public WorkSpecDao workSpecDao() {
        return workSpecDao;
    }

    public DependencyDao dependencyDao() {
        return dependencyDao;
    }
}

package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The app's work manager, one per application: the work database, the processor that runs work,
 * the task executor, the configuration and the schedulers that are told of cancelled work.
 */
public final class WorkRequestHolder {
    private static WorkRequestHolder instance;

    public final WorkDatabase workDatabase = new WorkDatabase();
    public final WorkTaskExecutor taskExecutor = new WorkTaskExecutor();
    public final WorkProcessor processor = new WorkProcessor(workDatabase);
    public final Configuration configuration = new Configuration();
    /** The start and stop tokens of work (kind 1), and the launcher that starts and stops it (kind 7). */
    public final ServiceBridge tokens = new ServiceBridge(new TokenRegistry());
    public final ServiceBridge launcher = new ServiceBridge(processor, taskExecutor);
    /** The program's own scheduler: a cancelled work's token is stopped through the launcher. */
    public final List<ExecutionListener> schedulers = Collections.singletonList(workId -> {
        WorkToken token = tokens.removeToken(new WorkId(workId));
        if (token != null) {
            launcher.stopWork(token, WorkProcessor.STOP_REASON_CANCELLED_BY_APP);
        }
    });

    private final Context application;

    private WorkRequestHolder(Context application) {
        this.application = application;
    }

    /**
     * The work manager of the application that context belongs to.
     */
    public static synchronized WorkRequestHolder getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new WorkRequestHolder(application);
        }
        return instance;
    }

    public static final class Configuration {
        public final OperationTracer tracer = new OperationTracer();
    }
}

package unnamed;

/**
 * A scheduler, told when work is cancelled so that it drops the work.
 */
public interface ExecutionListener {
    void cancel(String workId);
}

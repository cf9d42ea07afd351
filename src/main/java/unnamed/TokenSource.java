package unnamed;

/**
 * Keeps the tokens of started work.
 */
public interface TokenSource {
    boolean hasTask(WorkId id);

    WorkToken getPendingFuture(WorkId id);

    WorkToken getWorkInfoFuture(WorkId id);
}

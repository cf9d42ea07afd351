package unnamed;

/**
 * Keeps the tokens of started work.
 */
public interface TokenSource {
    boolean hasToken(WorkId id);

    WorkToken removeToken(WorkId id);

    WorkToken tokenFor(WorkId id);
}

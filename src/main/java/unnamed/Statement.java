package unnamed;

/**
 * One prepared SQL statement.
 */
public interface Statement extends AutoCloseable {
    void step();

    @Override
    void close();
}

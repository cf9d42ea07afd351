package unnamed;

/**
 * A value that safeToString can describe.
 */
public interface Stringable {
}

package unnamed;

/**
 * A value whose own toString describes it.
 */
public interface Printable extends Stringable {
}

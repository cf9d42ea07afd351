package unnamed;

/**
 * A generic event; it has no fields of its own.
 */
public final class GenericEvent {
    @Override
    public String toString() {
        return "";
    }
}

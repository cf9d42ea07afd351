package unnamed;

/**
 * A feature event; it has no fields of its own.
 */
public final class FeatureEvent {
    @Override
    public String toString() {
        return "";
    }
}

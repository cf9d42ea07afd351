package unnamed;

/**
 * A purchase event; it has no fields of its own.
 */
public final class PurchaseEvent {
    @Override
    public String toString() {
        return "";
    }
}

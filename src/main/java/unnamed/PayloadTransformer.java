package unnamed;

/**
 * Turns a billing log event into the payload its transport sends; as a started worker's extras it
 * is handed on unread.
 */
public final class PayloadTransformer {
    public String apply(LogEvent event) {
        return event.toString();
    }
}

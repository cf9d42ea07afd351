/*
 * Builder of EventDetails whose copier uses the details' copy constructor.
 */
package unnamed;

public final class EventDetailsBuilder extends MessageBuilder {
    public EventDetailsBuilder(EventDetails message) {
        super(message, details -> new EventDetails((EventDetails) details));
    }
}

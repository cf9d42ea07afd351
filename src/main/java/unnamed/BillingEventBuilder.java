/*
 * Builder of a BillingEvent whose copier uses the event's copy constructor.
 */
package unnamed;

public final class BillingEventBuilder extends MessageBuilder {
    public BillingEventBuilder(BillingEvent message) {
        super(message, event -> new BillingEvent((BillingEvent) event));
    }
}

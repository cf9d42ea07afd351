/*
 * Gives MessageBuilder a subscription event and a function that copies it with SubscriptionEvent's
 * copy constructor.
 */
package unnamed;

public final class SubscriptionEventBuilder extends MessageBuilder {
    public SubscriptionEventBuilder(SubscriptionEvent message) {
        super(message, event -> new SubscriptionEvent((SubscriptionEvent) event));
    }
}

package unnamed;

/**
 * A subscription call's event: details as a billing event has them.
 */
public final class SubscriptionEvent extends BillingEvent {
    public SubscriptionEvent() {
    }

    SubscriptionEvent(SubscriptionEvent other) {
        super(other);
    }

    @Override
    public MessageBuilder toBuilder() {
        return new SubscriptionEventBuilder(this);
    }
}

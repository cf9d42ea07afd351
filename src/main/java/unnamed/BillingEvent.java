/*
 * Holds a billing event's details, which are never null: they start as a fresh EventDetails, and
 * setDetails rejects null.
 */
package unnamed;

import java.util.Objects;

/**
 * A billing call's event, with its details.
 */
public class BillingEvent {
    private EventDetails details = new EventDetails();

    public BillingEvent() {
    }

    BillingEvent(BillingEvent other) {
        // Copies the reference, so both events share one EventDetails object.
        details = other.details;
    }

    public MessageBuilder toBuilder() {
        return new BillingEventBuilder(this);
    }

    public EventDetails getDetails() {
        return details;
    }

    public static void setDetails(BillingEvent event, EventDetails details) {
        event.details = Objects.requireNonNull(details);
    }

    @Override
    public String toString() {
        return "details { " + details + " }";
    }
}

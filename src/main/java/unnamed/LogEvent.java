/*
 * Holds one billing log record: the client info plus one named event, which every static setter
 * replaces along with its name, and prints it as text. LogEventBuilder copies records through the
 * copy constructor before changing them, so a built record is never altered.
 */
package unnamed;

import java.util.Objects;

/**
 * One billing log record: the client info and one event of one of five kinds.
 */
public final class LogEvent {
    BillingClientInfo clientInfo = new BillingClientInfo();
    /**
     * The name and the event stay empty until a setter runs.
     */
    private String eventName = "";
    private Object event = "";

    LogEvent() {
    }

    /**
     * Copies references only: clientInfo and event stay shared with other, and the builder
     * replaces these fields rather than changing the objects.
     */
    LogEvent(LogEvent other) {
        clientInfo = other.clientInfo;
        eventName = other.eventName;
        event = other.event;
    }

    public static LogEventBuilder newBuilder() {
        return new LogEventBuilder(new LogEvent());
    }

    public static void setBillingEvent(LogEvent log, BillingEvent event) {
        log.setEvent("billing_event", event);
    }

    public static void setSubscriptionEvent(LogEvent log, SubscriptionEvent event) {
        log.setEvent("subscription_event", event);
    }

    public static void setPurchaseEvent(LogEvent log, PurchaseEvent event) {
        log.setEvent("purchase_event", event);
    }

    public static void setFeatureEvent(LogEvent log, FeatureEvent event) {
        log.setEvent("feature_event", event);
    }

    public static void setGenericEvent(LogEvent log, GenericEvent event) {
        log.setEvent("generic_event", event);
    }

    /**
     * Setting a second event overwrites the first, so a record carries one event at a time.
     */
    private void setEvent(String name, Object value) {
        eventName = name;
        event = Objects.requireNonNull(value);
    }

    /**
     * The record in the protocol buffer text format.
     */
    @Override
    public String toString() {
        // For example, after setPurchaseEvent this prints client_info { ... } purchase_event {  },
        // with each part taken from its object's toString.
        return "client_info { " + clientInfo + " } " + eventName + " { " + event + " }";
    }
}

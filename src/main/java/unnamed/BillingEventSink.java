package unnamed;

/**
 * Sends log events through the transport; a sink whose set-up failed is disabled and drops them.
 */
public final class BillingEventSink {
    public EventTransport transport;
    public boolean disabled;

    public void log(LogEvent event) {
        if (!disabled) {
            transport.send(event);
        }
    }
}

/*
 * Builds a LogEvent: each setter first calls ensureMutable, so the first change works on a copy
 * made by the LogEvent copy constructor.
 */
package unnamed;

import java.util.Objects;

public final class LogEventBuilder extends MessageBuilder {
    public LogEventBuilder(LogEvent message) {
        super(message, event -> new LogEvent((LogEvent) event));
    }

    public LogEventBuilder setClientInfo(BillingClientInfo clientInfo) {
        ensureMutable();
        ((LogEvent) message).clientInfo = Objects.requireNonNull(clientInfo);
        return this;
    }
}

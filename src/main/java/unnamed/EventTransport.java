package unnamed;

import java.util.Set;

/**
 * A factory of transports to one destination (its encodings, context and runtime), or a transport
 * that sends each event in one encoding through the runtime.
 */
public final class EventTransport {
    public final Set<PayloadEncoding> encodings;
    public final EventTransportContext transportContext;
    public final EventTransportRuntime runtime;
    private final PayloadEncoding encoding;
    private final PayloadTransformer transformer;

    public EventTransport(EventTransportContext context, Set<PayloadEncoding> encodings, EventTransportRuntime runtime) {
        this.transportContext = context;
        this.encodings = encodings;
        this.runtime = runtime;
        this.encoding = null;
        this.transformer = null;
    }

    public EventTransport(EventTransportContext context, PayloadEncoding encoding, PayloadTransformer transformer,
            EventTransportRuntime runtime) {
        this.transportContext = context;
        this.encodings = Set.of(encoding);
        this.runtime = runtime;
        this.encoding = encoding;
        this.transformer = transformer;
    }

    public void send(LogEvent event) {
        runtime.send(transportContext, encoding, transformer.apply(event));
    }
}

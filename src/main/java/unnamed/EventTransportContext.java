/*
 * Carries the destination that an EventTransport's runtime sends events to.
 */
package unnamed;

public record EventTransportContext(TransportDestination destination) {
}

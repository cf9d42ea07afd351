package unnamed;

/**
 * Where billing log events go.
 */
public enum TransportDestination {
    DEFAULT
}

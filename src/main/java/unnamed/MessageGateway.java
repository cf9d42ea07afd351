package unnamed;

/**
 * The Flutter engine's messenger as the text input channel uses it.
 */
public interface MessageGateway extends BinaryMessenger {
}

package unnamed;

import java.nio.ByteBuffer;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The Flutter engine's messenger, handed in by the host: it hands each message on a channel to
 * the handler set for that channel, with a reply to answer it.
 */
public interface BinaryMessenger {
    /**
     * Sets the channel's handler; null removes it.
     */
    void setMessageHandler(String channel, BiConsumer<ByteBuffer, Consumer<ByteBuffer>> handler);
}

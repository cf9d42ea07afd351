package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * A message channel on the engine's messenger, whose messages its codec decodes and whose replies
 * it encodes; or the text input channel's method handler.
 */
public final class ChannelHandler {
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec codec;

    public ChannelHandler(BinaryMessenger messenger, String name, MessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /**
     * The method handler of a kind 3 bridge.
     */
    public ChannelHandler(ServiceBridge bridge) {
        this(null, null, null, null);
    }

    /**
     * Registers handler with the messenger under this channel's name; null unregisters.
     */
    public void setMessageHandler(BiConsumer<Object, Consumer<Object>> handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
                handler.accept(codec.decodeMessage(message), answer -> reply.accept(codec.encodeMessage(answer))));
    }

    /**
     * Answers a text input call: no text input plug-in is attached, so none is implemented.
     */
    public void onMethodCall(ChannelCall call, MethodResult result) {
        result.notImplemented();
    }
}

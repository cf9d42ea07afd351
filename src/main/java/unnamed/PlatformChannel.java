package unnamed;

/**
 * A method channel on the engine's messenger: calls are decoded with the method codec and
 * answered through a result that encodes the reply.
 */
public final class PlatformChannel {
    private final MessageGateway gateway;
    private final String name;
    private final MethodCodec codec;

    public PlatformChannel(MessageGateway gateway, String name, MethodCodec codec, Object taskQueue) {
        this.gateway = gateway;
        this.name = name;
        this.codec = codec;
    }

    /**
     * Registers handler with the gateway under this channel's name; null unregisters.
     */
    public void setHandler(ChannelHandler handler) {
        gateway.setMessageHandler(name, handler == null ? null : (message, reply) ->
                handler.onMethodCall(codec.decodeMethodCall(message), new MethodResult() {
                    @Override
                    public void success(Object result) {
                        reply.accept(codec.encodeSuccessEnvelope(result));
                    }

                    @Override
                    public void error(String code, String errorMessage, Object details) {
                        reply.accept(codec.encodeErrorEnvelope(code, errorMessage, details));
                    }

                    @Override
                    public void notImplemented() {
                        reply.accept(null);
                    }
                }));
    }
}

/*
 * Converts between channel bytes and method calls or replies by using the JSON message codec from
 * CodecHolder underneath, and exposes one shared INSTANCE.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * The JSON method codec: a call is {"method": name, "args": arguments}; a reply is [result] or
 * [code, message, details].
 */
public final class MethodCodec {
    public static final MethodCodec INSTANCE = new MethodCodec();
    private final MessageCodec json = new CodecHolder();

    private MethodCodec() {
    }

    public ChannelCall decodeMethodCall(ByteBuffer message) {
        Object call = json.decodeMessage(message);
        // A call must decode to a map whose "method" entry is a String; a missing "args" entry
        // gives null arguments.
        if (call instanceof Map<?, ?> map && map.get("method") instanceof String method) {
            return new ChannelCall(method, map.get("args"));
        }
        // Anything else, such as a list or a map with no String method, is rejected instead of
        // being dispatched.
        throw new IllegalArgumentException("Invalid method call: " + call);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // Wraps the result in a one-element list so a null result is still encoded, as [null].
        return json.encodeMessage(Collections.singletonList(result));
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return json.encodeMessage(Arrays.asList(code, message, details));
    }
}

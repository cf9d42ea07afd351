package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The JSON message codec: null, booleans, numbers, strings, lists and maps as UTF-8 JSON. A null
 * message is no bytes at all.
 */
public final class CodecHolder implements MessageCodec {
    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        Object json = JSONObject.wrap(message);
        // JSONObject.wrap returns a string unchanged, and its String.valueOf would be bare text,
        // so it is quoted: hi becomes "hi".
        String text = json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Copies only the remaining bytes and moves the buffer's position to its limit.
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            return unwrap(new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue());
        } catch (JSONException e) {
            // Malformed JSON becomes an IllegalArgumentException, a RuntimeException, so
            // ChannelCallback's catch turns it into a failure reply.
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    private static Object unwrap(Object json) {
        // JSON null arrives as the JSONObject.NULL sentinel and goes back to Java null, so
        // [1,null] decodes to a list holding 1 and null.
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONArray array) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Recursion turns nested arrays and objects into lists and maps at every depth.
                list.add(unwrap(array.opt(i)));
            }
            return list;
        }
        if (json instanceof JSONObject object) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, unwrap(object.opt(key)));
            }
            return map;
        }
        // Strings, booleans and numbers are returned as JSONTokener parsed them.
        return json;
    }
}

package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    /**
     * Maps each pair's first (a String key) to its second, in order.
     */
    public static Map<String, Object> toMap(KeyValuePair... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (KeyValuePair pair : pairs) {
            map.put((String) pair.first, pair.second);
        }
        return map;
    }
}

package unnamed;

import java.util.Map;

/**
 * A worker's input.
 */
public record WorkData(Map<String, Object> values) {
}

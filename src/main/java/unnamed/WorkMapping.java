/*
 * Holds the default one-time and periodic policies and default constraints, and converts request
 * input data and constraint settings into the work manager's types.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request-side values turned into the work manager's.
 */
public final class WorkMapping {
    public static final UniqueWorkPolicy DEFAULT_ONE_TIME_POLICY = UniqueWorkPolicy.KEEP;
    public static final PeriodicUpdatePolicy DEFAULT_PERIODIC_POLICY = PeriodicUpdatePolicy.KEEP;
    /**
     * No network needed and no device conditions: every WorkSpecModel starts with these
     * constraints.
     */
    public static final WorkConstraints DEFAULT_CONSTRAINTS =
            new WorkConstraints(NetworkType.NOT_REQUIRED, false, false, false, false);

    private WorkMapping() {
    }

    /**
     * A copy with String keys; values must be null, booleans, numbers or strings.
     */
    public static Map<String, Object> convertData(Map<?, ?> data) {
        // A LinkedHashMap keeps the entries in the input map's iteration order.
        Map<String, Object> converted = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            Object value = entry.getValue();
            // An Integer such as 1 passes as a Number and a null value is kept; a List value, as
            // in the tests, throws.
            if (value != null && !(value instanceof Boolean || value instanceof Number || value instanceof String)) {
                throw new IllegalArgumentException("Key " + entry.getKey() + " has invalid type " + value.getClass());
            }
            // String.valueOf makes a null key the text "null", and keys with equal text, such as 1
            // and "1", collapse so that the later entry wins.
            converted.put(String.valueOf(entry.getKey()), value);
        }
        return converted;
    }

    public static WorkConstraints convertConstraints(ConstraintsConfig config) {
        // A null network type falls back to NOT_REQUIRED; the four booleans are copied unchanged.
        return new WorkConstraints(config.networkType != null ? config.networkType : NetworkType.NOT_REQUIRED,
                config.requiresCharging, config.requiresBatteryNotLow, config.requiresDeviceIdle,
                config.requiresStorageNotLow);
    }
}

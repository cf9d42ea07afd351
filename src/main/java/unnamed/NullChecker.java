package unnamed;

import java.util.Objects;

public final class NullChecker {
    private NullChecker() {
    }

    /**
     * Throws NullPointerException with message when value is null; else returns it.
     */
    public static Object checkNotNull(Object value, String message) {
        return Objects.requireNonNull(value, message);
    }
}

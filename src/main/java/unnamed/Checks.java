/*
 * Null-tolerant equality, and a state check that throws IllegalStateException with the given
 * message when the condition is false.
 */
package unnamed;

import java.util.Objects;

public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}

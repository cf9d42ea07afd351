/*
 * A static null check that hands the value to NullChecker with no message.
 */
package unnamed;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static Object checkNotNull(Object value) {
        return NullChecker.checkNotNull(value, null);
    }
}

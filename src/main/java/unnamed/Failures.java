package unnamed;

public final class Failures {
    private Failures() {
    }

    /**
     * Always throws: no pending result of this program can be failed.
     */
    public static void fail() {
        throw new UnsupportedOperationException("Pending results are not supported");
    }

    public static void failWith(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }
}

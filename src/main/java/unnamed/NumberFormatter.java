package unnamed;

public final class NumberFormatter {
    private NumberFormatter() {
    }

    /**
     * Rounds half up, as Math.round does.
     */
    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }
}

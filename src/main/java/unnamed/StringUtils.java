package unnamed;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * True when text is empty or all whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        return text.chars().allMatch(Character::isWhitespace);
    }
}

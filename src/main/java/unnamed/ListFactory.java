/*
 * Copies the varargs items, in order, into a new ArrayList that callers may grow or shrink.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListFactory {
    private ListFactory() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> mutableListOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}

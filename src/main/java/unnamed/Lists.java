/*
 * Wraps one item in an immutable one-element list, and null is kept as that element.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    public static <T> List<T> singletonOf(T item) {
        return Collections.singletonList(item);
    }
}

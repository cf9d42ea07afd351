package unnamed;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /**
     * Removes and returns the last element.
     */
    public static <T> T removeLast(List<T> list) {
        return list.remove(list.size() - 1);
    }
}

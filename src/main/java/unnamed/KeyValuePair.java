package unnamed;

/**
 * Two values kept together, such as a key and its value.
 */
public class KeyValuePair {
    public final Object first;
    public final Object second;

    public KeyValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}

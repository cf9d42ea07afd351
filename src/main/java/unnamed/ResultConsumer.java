/*
 * A callback that receives one value; it has a single method, so a lambda fits it.
 */
package unnamed;

public interface ResultConsumer<T> {
    void accept(T value);
}

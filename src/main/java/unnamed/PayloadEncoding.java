package unnamed;

/**
 * A payload encoding, equal to any other of the same name.
 */
public record PayloadEncoding(String name) {
    @Override
    public String toString() {
        return name;
    }
}

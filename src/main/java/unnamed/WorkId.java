package unnamed;

/**
 * Identifies one work.
 */
public record WorkId(String workSpecId) {
}

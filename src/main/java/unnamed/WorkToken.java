package unnamed;

/**
 * The token under which one work is started and stopped.
 */
public record WorkToken(WorkId id) {
}

/*
 * Keeps one token per work id: tokenFor creates it on first request and returns that instance
 * until remove.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One token per work id.
 */
public final class TokenRegistry {
    public final Map<WorkId, WorkToken> tokens = new HashMap<>();

    public WorkToken remove(WorkId id) {
        return tokens.remove(id);
    }

    public WorkToken tokenFor(WorkId id) {
        return tokens.computeIfAbsent(id, WorkToken::new);
    }
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One capture request's config, with its tags.
 */
public final class CaptureConfig {
    public final TagBundle tagBundle = new TagBundle();

    public static final class TagBundle {
        public final Map<String, Object> tags = new HashMap<>();
    }
}

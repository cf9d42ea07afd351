/*
 * Decodes one ImageAnalysis channel message, a list whose first item is the instance identifier,
 * and calls the ImageAnalysisApi method that this callback's fixed index picks.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Handles one ImageAnalysis channel: index 0 creates an instance, 1 sets its analyzer, 2 clears
 * it, 3 sets its target rotation. Replies [result], or [code, message, details] on failure.
 */
public final class ChannelCallback implements BiConsumer<Object, Consumer<Object>> {
    private final ImageAnalysisApi api;
    private final int index;

    public ChannelCallback(ImageAnalysisApi api, int index) {
        this.api = api;
        this.index = index;
    }

    @Override
    public void accept(Object message, Consumer<Object> reply) {
        try {
            List<?> args = (List<?>) message;
            // Every index reads the identifier first, so a missing or non-numeric first item
            // throws and is answered as a failure.
            long identifier = ((Number) args.get(0)).longValue();
            switch (index) {
                case 0 -> api.pigeon_defaultConstructor(identifier, (Number) args.get(1));
                case 1 -> api.setAnalyzer(identifier, ((Number) args.get(1)).longValue());
                case 2 -> api.clearAnalyzer(identifier);
                // Any index other than 0, 1 or 2 lands here, so index 7 would also set the target
                // rotation.
                default -> api.setTargetRotation(identifier, ((Number) args.get(1)).intValue());
            }
            reply.accept(Collections.singletonList(null));
        } catch (RuntimeException e) {
            // Only RuntimeExceptions become a failure reply, such as a bad cast, a short list or
            // an unknown identifier from the registrar; the details slot is always null.
            reply.accept(Arrays.asList(e.getClass().getSimpleName(), e.getMessage(), null));
        }
    }
}

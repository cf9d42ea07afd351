/*
 * Drives Flutter platform-channel handlers and camera-related callbacks without an engine. A map
 * stands in for the messenger, and messages are encoded and decoded with the same codec the
 * handlers use. Tests either send calls by channel name and read the decoded reply, or feed
 * success and failure into callbacks and check what reached the consumers and the tracker.
 */
package com.seldero.app;

import static org.junit.Assert.*;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.*;
import org.junit.Test;
import unnamed.*;

public class ChannelsTest extends RoboTest {
    private static final String CHANNEL = "dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.";
    /**
     * Keyed by full channel name. The gateway below adds a handler, or removes it when given null,
     * which is how unregistering is checked.
     */
    private final Map<String, BiConsumer<ByteBuffer, Consumer<ByteBuffer>>> handlers = new HashMap<>();
    /** Plays the Flutter engine's messenger. */
    private final MessageGateway engine = (channel, handler) -> {
        if (handler == null) handlers.remove(channel); else handlers.put(channel, handler);
    };
    private final MessageCodec json = new CodecHolder();

    private Object send(String channel, Object message) {
        // Stays as the no-reply marker if the handler never answers; the array lets the reply
        // lambda write it.
        Object[] reply = {"no reply"};
        handlers.get(channel).accept(json.encodeMessage(message), bytes -> reply[0] = json.decodeMessage(bytes));
        return reply[0];
    }

    @Test
    public void imageAnalysisChannelsRunTheirOperations() {
        ImageAnalysisApi api = new ImageAnalysisApi(new ImageAnalysisApi.Registrar(json));
        AppUtils.setUpImageAnalysisChannels(engine, api);
        // Creating instance 1 answers with a one-element list holding null.
        assertEquals(Arrays.asList((Object) null), send(CHANNEL + "pigeon_defaultConstructor", Arrays.asList(1, null)));
        ImageAnalysis analysis = (ImageAnalysis) api.registrar.instances.get(1L);
        Object analyzer = new Object();
        api.registrar.instances.put(2L, analyzer);
        send(CHANNEL + "setAnalyzer", List.of(1, 2));
        assertSame(analyzer, analysis.analyzer);
        // An unknown id is answered as an error list of exception name, message and null details,
        // not thrown.
        assertEquals(Arrays.asList("IllegalArgumentException", "No instance with identifier 9", null),
                send(CHANNEL + "setAnalyzer", List.of(1, 9)));
        send(CHANNEL + "clearAnalyzer", List.of(1));
        assertNull(analysis.analyzer);
        send(CHANNEL + "setTargetRotation", List.of(1, Surface.ROTATION_270));
        assertEquals(Surface.ROTATION_270, analysis.targetRotation);

        // Setting up with a null api unregisters every channel registered above.
        AppUtils.setUpImageAnalysisChannels(engine, null);
        assertTrue(handlers.isEmpty());
    }

    @Test
    public void surfaceSessionReportsItsResult() {
        List<Object> results = new ArrayList<>();
        Surface surface = new Surface(new SurfaceTexture(0));
        ServiceBridge session = new ServiceBridge((ResultConsumer<Object>) results::add, surface, 0);
        // Success is reported as code 0 and a cancelled request as code 1, both with the same
        // surface; any other failure throws instead.
        session.onSuccess(null);
        session.onFailure(new RequestCancelledException("closed"));
        assertEquals(List.of(new SurfaceResult(0, surface), new SurfaceResult(1, surface)), results);
        assertThrows(IllegalStateException.class, () -> session.onFailure(new RuntimeException("boom")));
    }

    @Test
    public void captureFailuresReachTheErrorListenerThenSignalTheTracker() {
        List<CaptureError> errors = new ArrayList<>();
        CaptureRequestTracker tracker = new CaptureRequestTracker();
        tracker.session = new CaptureSession();
        tracker.session.callbacks = new CaptureCallbacks();
        tracker.session.callbacks.errorListener = errors::add;
        CompletableFuture<Object> done = AppUtils.runWithCallback(context -> tracker.completer = context);
        CaptureRequestGroup group = new CaptureRequestGroup(10);
        group.configs.add(new CaptureConfig());
        ServiceBridge callback = new ServiceBridge(group, tracker, 1);

        // While the group is aborted a failure is ignored: no error is reported and the tracker's
        // completer stays open.
        group.status.aborted = true;
        callback.onFailure(new RuntimeException("late"));
        assertTrue(errors.isEmpty());
        assertFalse(done.isDone());

        group.status.aborted = false;
        RuntimeException cause = new RuntimeException("closed");
        callback.onFailure(cause);
        // With no config id tag the request id is -1. A plain exception is wrapped in a capture
        // exception with code 2 that keeps the original as cause, and the tracker then completes.
        assertEquals(-1, errors.get(0).requestId());
        assertEquals(2, errors.get(0).exception().code);
        assertSame(cause, errors.get(0).exception().getCause());
        assertTrue(done.isDone());

        // Once the config carries an id, that id is reported, and a failure that is already a
        // CaptureException is passed through as is.
        group.configs.get(0).tagBundle.tags.put("CAPTURE_CONFIG_ID_KEY", 7);
        CaptureException failure = new CaptureException(1, "failed", null);
        callback.onFailure(failure);
        assertEquals(new CaptureError(7, failure), errors.get(1));
    }

    @Test
    public void textInputCallsAreAnsweredThroughTheGateway() {
        new ServiceBridge(engine);
        Object[] reply = {"no reply"};
        // The handler that the bridge registers answers TextInput.show with null bytes.
        handlers.get("flutter/textinput").accept(json.encodeMessage(Map.of("method", "TextInput.show", "args", List.of())),
                bytes -> reply[0] = bytes);
        assertNull(reply[0]);
        assertEquals(Map.of("text", "hi", "selectionBase", 1, "selectionExtent", 2, "composingBase", -1,
                "composingExtent", -1), ServiceBridge.toEditingStateMap("hi", 1, 2, -1, -1));
    }
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The ImageAnalysis operations that the app's Dart side calls, on instances kept by identifier.
 */
public final class ImageAnalysisApi {
    public final Registrar registrar;

    public ImageAnalysisApi(Registrar registrar) {
        this.registrar = registrar;
    }

    /**
     * Creates an image analysis under identifier; a null rotation keeps the default.
     */
    public void pigeon_defaultConstructor(long identifier, Number targetRotation) {
        ImageAnalysis analysis = new ImageAnalysis();
        if (targetRotation != null) {
            analysis.targetRotation = targetRotation.intValue();
        }
        registrar.instances.put(identifier, analysis);
    }

    public void setAnalyzer(long identifier, long analyzerIdentifier) {
        analysis(identifier).analyzer = registrar.instance(analyzerIdentifier);
    }

    public void clearAnalyzer(long identifier) {
        analysis(identifier).analyzer = null;
    }

    public void setTargetRotation(long identifier, int rotation) {
        analysis(identifier).targetRotation = rotation;
    }

    private ImageAnalysis analysis(long identifier) {
        return (ImageAnalysis) registrar.instance(identifier);
    }

    /**
     * The codec of the camera channels and the instances they name by identifier.
     */
    public static final class Registrar {
        public final Map<Long, Object> instances = new HashMap<>();
        private final MessageCodec codec;

        public Registrar(MessageCodec codec) {
            this.codec = codec;
        }

        public MessageCodec getCodec() {
            return codec;
        }

        Object instance(long identifier) {
            Object instance = instances.get(identifier);
            if (instance == null) {
                throw new IllegalArgumentException("No instance with identifier " + identifier);
            }
            return instance;
        }
    }
}

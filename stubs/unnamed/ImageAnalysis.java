// Stand-in for the camera library's image analysis use case: it keeps the analyzer and the target
// rotation that the app sets; the camera that would feed it frames is a device.
package unnamed;

public final class ImageAnalysis {
    public Object analyzer;
    public int targetRotation;
}

package unnamed;

import android.view.Surface;

/**
 * What became of a camera surface: 0 when its session succeeded, 1 when it was cancelled.
 */
public record SurfaceResult(int resultCode, Surface surface) {
}

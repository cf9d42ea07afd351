package unnamed;

import java.io.Closeable;

public final class CloseUtils {
    private CloseUtils() {
    }

    /**
     * AppUtils.closeQuietly under the name that the document query uses.
     */
    public static void closeQuietly(Closeable closeable) {
        AppUtils.closeQuietly(closeable);
    }
}

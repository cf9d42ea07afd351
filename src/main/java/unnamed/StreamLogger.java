/*
 * Sends error messages to Android's log under the StreamLogger tag.
 */
package unnamed;

import android.util.Log;

public final class StreamLogger {
    private StreamLogger() {
    }

    public static void error(String message) {
        Log.e("StreamLogger", message);
    }
}

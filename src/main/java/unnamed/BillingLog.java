/*
 * Logs a warning and its throwable under tag through Android's Log.w.
 */
package unnamed;

import android.util.Log;

public final class BillingLog {
    private BillingLog() {
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}

package unnamed;

import android.util.Log;

/**
 * Reports bad input that makes a call give up; the caller then returns normally.
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void unexpectedBranch() {
        Log.e(TAG, "No branch matched an unexpected value");
    }

    public static void invalidArgument(String message) {
        Log.e(TAG, message);
    }
}

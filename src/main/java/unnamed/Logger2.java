package unnamed;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void error(String message) {
        Log.e("Logger2", message);
    }
}

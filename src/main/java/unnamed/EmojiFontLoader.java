package unnamed;

import android.content.Context;

/**
 * Loads the emoji font from the provider that a request names.
 */
public final class EmojiFontLoader {
    public final Context context;
    public final FontRequest request;

    public EmojiFontLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }
}

package unnamed;

import android.view.View;
import android.view.Window;

/**
 * System bar icons below API 26: light status-bar icons through the decor view's flag. Light
 * navigation-bar icons need API 26, so onStateChanged keeps the base no-op.
 */
public class BarsControllerLegacy extends AppUtils {
    protected final Window window;

    public BarsControllerLegacy(Window window) {
        this.window = window;
    }

    @Override
    public void handleStateChange(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    protected void setFlag(int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}

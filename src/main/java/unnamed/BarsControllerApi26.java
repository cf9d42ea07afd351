package unnamed;

import android.view.View;
import android.view.Window;

/**
 * System bar icons on API 26 to 29: both bars through the decor view's flags.
 */
public class BarsControllerApi26 extends BarsControllerLegacy {
    public BarsControllerApi26(Window window) {
        super(window);
    }

    @Override
    public void onStateChanged(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}

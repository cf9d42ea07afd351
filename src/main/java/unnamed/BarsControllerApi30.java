/*
 * handleStateChange turns light status-bar icons on or off, and onStateChanged does the same for
 * the navigation bar, each through one setAppearance call on the window's insets controller.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

/**
 * System bar icons from API 30: the window's insets controller sets the bars' appearance.
 */
public class BarsControllerApi30 extends AppUtils {
    protected final Window window;

    public BarsControllerApi30(Window window) {
        this.window = window;
    }

    @Override
    public void handleStateChange(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light);
    }

    @Override
    public void onStateChanged(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light);
    }

    private void setAppearance(int appearance, boolean on) {
        // The mask limits the change to that one bit, so a value of 0 clears it and leaves the
        // other appearance bits as they were.
        window.getInsetsController().setSystemBarsAppearance(on ? appearance : 0, appearance);
    }
}

package unnamed;

import android.view.Window;

/**
 * System bar icons from API 35, where the insets controller works as on API 30.
 */
public class BarsControllerApi35 extends BarsControllerApi30 {
    public BarsControllerApi35(Window window) {
        super(window);
    }
}

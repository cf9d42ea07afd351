package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Chooses whether the window's content fits inside the system bars or draws behind them.
 */
public final class WindowLayout {
    private WindowLayout() {
    }

    public static void configure(Window window, boolean decorFitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
            return;
        }
        // Below API 30 the same is asked for with the decor view's system UI flags.
        int edgeToEdge = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(decorFitsSystemWindows ? flags & ~edgeToEdge : flags | edgeToEdge);
    }
}

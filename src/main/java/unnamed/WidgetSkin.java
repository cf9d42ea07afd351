/*
 * Bundles a skin's key, layout and dot drawable with two accent colours, one for each background.
 */
package unnamed;

import uno.tken.nutritrack.R;

/**
 * The widget's looks, chosen by the "skin" preference.
 */
public enum WidgetSkin {
    /**
     * Colours are ARGB ints: the first is the accent on a dark background and the second the
     * accent on a light one.
     */
    FRESH("fresh", R.layout.health_widget, R.drawable.widget_dot_fresh, 0xFF7EE2A8, 0xFF1E8E3E);

    public final String key;
    public final int layoutRes;
    public final int dotRes;
    public final int darkAccentColor;
    public final int lightAccentColor;

    WidgetSkin(String key, int layoutRes, int dotRes, int darkAccentColor, int lightAccentColor) {
        this.key = key;
        this.layoutRes = layoutRes;
        this.dotRes = dotRes;
        this.darkAccentColor = darkAccentColor;
        this.lightAccentColor = lightAccentColor;
    }
}

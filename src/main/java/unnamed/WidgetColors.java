package unnamed;

/**
 * Text colours of the widget on a dark or a light background.
 */
public enum WidgetColors {
    DARK(true, 0xFFFFFFFF, 0xB3FFFFFF),
    LIGHT(false, 0xFF1B1D21, 0x991B1D21);

    public final boolean isDark;
    public final int textColor;
    public final int secondaryTextColor;

    WidgetColors(boolean isDark, int textColor, int secondaryTextColor) {
        this.isDark = isDark;
        this.textColor = textColor;
        this.secondaryTextColor = secondaryTextColor;
    }
}

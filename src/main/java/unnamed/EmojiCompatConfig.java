package unnamed;

/**
 * The emoji set-up: where its font is loaded from.
 */
public final class EmojiCompatConfig {
    public final EmojiFontLoader loader;

    public EmojiCompatConfig(EmojiFontLoader loader) {
        this.loader = loader;
    }
}

// Stand-in for androidx.emoji's EmojiCompat (not served): init keeps the config; no emoji font is fetched, so text
// keeps the system's own emoji.
package androidx.emoji.text;

public class EmojiCompat {
    private static volatile EmojiCompat instance;

    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        instance = new EmojiCompat(config);
        return instance;
    }

    public abstract static class Config {
        boolean emojiSpanIndicatorEnabled;

        public Config setEmojiSpanIndicatorEnabled(boolean enabled) {
            emojiSpanIndicatorEnabled = enabled;
            return this;
        }
    }
}

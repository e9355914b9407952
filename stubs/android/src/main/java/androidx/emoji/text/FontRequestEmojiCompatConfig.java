// Stand-in for androidx.emoji's FontRequestEmojiCompatConfig: names the downloadable emoji font (never fetched here).
package androidx.emoji.text;

import android.content.Context;
import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {}
}

// Stand-in for androidx.browser's CustomTabsIntent: an ACTION_VIEW intent carrying the title and share settings.
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CustomTabsIntent {
    public static final int SHARE_STATE_ON = 1;

    public final Intent intent;

    CustomTabsIntent(Intent intent) { this.intent = intent; }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        public Builder setShowTitle(boolean showTitle) {
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", showTitle ? 1 : 0);
            return this;
        }

        public Builder setShareState(int shareState) {
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", shareState);
            return this;
        }

        /**
         * The library's build also adds a session extra that marks the intent as a custom tab.
         * This stub adds nothing.
         */
        public CustomTabsIntent build() { return new CustomTabsIntent(intent); }
    }
}

// Stand-in for Facebook Audience Network (old API): a native ad whose loads always fail (no fill), so it has no content.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import java.util.List;

public class NativeAd implements Ad {
    public enum MediaCacheFlag { ALL }

    /** An ad image (none exist here). */
    public static class Image {}

    private AdListener listener;

    public NativeAd(Context context, String placementId) {}

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(MediaCacheFlag flag) { AdError.reportNoFill(this, listener); }

    public String getAdTitle() { return null; }
    public String getAdSocialContext() { return null; }
    public String getAdBody() { return null; }
    public String getAdCallToAction() { return null; }
    public Image getAdIcon() { return null; }

    public void registerViewForInteraction(View view, List<View> clickableViews) {}
    public void unregisterView() {}

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {}
}

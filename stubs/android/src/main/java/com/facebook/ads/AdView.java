// Stand-in for Facebook Audience Network (old API): an empty banner view whose loads always fail (no fill).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd() { AdError.reportNoFill(this, listener); }

    public void destroy() { listener = null; }
}

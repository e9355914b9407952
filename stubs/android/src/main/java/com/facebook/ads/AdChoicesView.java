// Stand-in for Facebook Audience Network (old API): the AdChoices mark of a native ad (stays empty).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) { super(context); }
}

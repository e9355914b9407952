// Stand-in for Facebook Audience Network (old API): the native ad's media area (stays empty).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setNativeAd(NativeAd ad) {}
}

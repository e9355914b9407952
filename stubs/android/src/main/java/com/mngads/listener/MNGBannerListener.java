// Stand-in for the MNG Ads SDK (com.mngads): banner events.
package com.mngads.listener;

import android.view.View;
import com.mngads.util.MNGFrame;

public interface MNGBannerListener {
    void bannerDidFail(Exception adsException);

    void bannerDidLoad(View adView, int adsCounter);

    void bannerResize(MNGFrame frame);
}

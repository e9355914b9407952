// Stand-in for the MNG Ads SDK (com.mngads): the ad click callback.
package com.mngads.listener;

public interface MNGClickListener {
    void onAdClicked();
}

// Stand-in for the MNG Ads SDK (com.mngads): SDK initialization events.
package com.mngads.listener;

import com.mngads.models.BlueStackInitializationStatus;

public interface MNGAdsSDKFactoryListener {
    void onMNGAdsSDKFactoryDidFinishInitializing();

    void onMNGAdsSDKFactoryDidFailInitialization(Exception adsException);

    void onMNGAdsSDKFactoryAdapterInitializationStatus(BlueStackInitializationStatus status);
}

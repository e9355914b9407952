// Stand-in for the MNG Ads SDK (com.mngads): interstitial events.
package com.mngads.listener;

public interface MNGInterstitialListener {
    void interstitialDidLoad();

    void interstitialDidShown();

    void interstitialDidFail(Exception adsException);

    void interstitialDisappear();
}

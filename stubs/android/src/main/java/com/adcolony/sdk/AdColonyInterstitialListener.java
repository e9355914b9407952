// Stand-in for the AdColony SDK: the interstitial request callback.
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);
}

// Stand-in for Google Mobile Ads (play-services-ads): banner events, all empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The old (≤19) form of the failure callback, with the error code only. */
    public void onAdFailedToLoad(int errorCode) {
    }
}

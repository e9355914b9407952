// Stand-in for Google Mobile Ads (play-services-ads): full-screen ad events, all empty by default.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}

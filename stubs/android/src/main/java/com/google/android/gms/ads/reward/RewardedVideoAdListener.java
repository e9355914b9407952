// Stand-in for Google Mobile Ads (old ≤19 API): the rewarded video callbacks.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);
    void onRewardedVideoAdLeftApplication();
    void onRewardedVideoAdClosed();
    void onRewardedVideoAdFailedToLoad(int errorCode);
    void onRewardedVideoAdLoaded();
    void onRewardedVideoAdOpened();
    void onRewardedVideoStarted();
    void onRewardedVideoCompleted();
}

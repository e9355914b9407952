// Stand-in for the MNG Ads SDK (com.mngads): rewarded video events.
package com.mngads.listener;

import com.mngads.models.MAdvertiseVideoReward;

public interface MAdvertiseRewardedVideoListener {
    void onRewardedVideoLoaded();

    void onRewardedVideoError(Exception e);

    void onRewardedVideoAppeared();

    void onRewardedVideoClicked();

    void onRewardedVideoClosed();

    void onUserRewardEarned(MAdvertiseVideoReward reward);
}

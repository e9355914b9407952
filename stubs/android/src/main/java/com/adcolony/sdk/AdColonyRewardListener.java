// Stand-in for the AdColony SDK: the reward callback.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}

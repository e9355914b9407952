// Stand-in for the MNG Ads SDK (com.mngads): a rewarded video's reward (never granted here).
package com.mngads.models;

public interface MAdvertiseVideoReward {
    double getAmount();

    String getType();
}

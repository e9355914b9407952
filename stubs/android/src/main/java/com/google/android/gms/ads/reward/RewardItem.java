// Stand-in for Google Mobile Ads (old ≤19 API): a reward (never given here).
package com.google.android.gms.ads.reward;

public interface RewardItem {}

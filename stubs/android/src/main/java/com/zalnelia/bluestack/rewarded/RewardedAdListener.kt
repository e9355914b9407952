// Stand-in for the BlueStack SDK facade (com.zalnelia.bluestack, missing from the tree): rewarded ad events.
package com.zalnelia.bluestack.rewarded

import com.zalnelia.bluestack.FullScreenAdListener

interface RewardedAdListener : FullScreenAdListener {
    fun onEarnedReward(reward: Reward?)
}

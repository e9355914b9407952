/*
 * Pairs a reward amount with its type, as passed to RewardedAdListener.onEarnedReward.
 */
package com.zalnelia.bluestack.rewarded

data class Reward(
    val amount: Double,
    val type: String,
)

package com.calrolin.quizpatente.models.home

import com.google.gson.annotations.SerializedName

/**
 * Local only: whether the consent step may be skipped, stored by ConsensusSkipManager.
 */
data class Consensus(
    @SerializedName("consensus_skip") val consensusSkip: Boolean,
)

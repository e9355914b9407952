package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

/**
 * A leaderboard: the user's own rank and the listed scores.
 */
data class LeaderboardResponse(
    @SerializedName("rank") val rank: Rank,
    @SerializedName("scores") val scores: ArrayList<Score>,
)

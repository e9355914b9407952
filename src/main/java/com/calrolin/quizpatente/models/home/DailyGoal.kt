package com.calrolin.quizpatente.models.home

import com.google.gson.annotations.SerializedName

/**
 * Daily km goal: km driven today (the quiz screens update it) and the target.
 */
data class DailyGoal(
    @SerializedName("completed") var completed: Int,
    @SerializedName("target") val target: Int,
    @SerializedName("can_be_achieved") val canBeAchieved: Boolean,
)

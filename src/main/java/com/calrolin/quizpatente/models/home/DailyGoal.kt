package com.calrolin.quizpatente.models.home

import com.google.gson.annotations.SerializedName

/**
 * Daily km goal. completed is a Float because it feeds the pie chart; the quiz screens update it.
 */
data class DailyGoal(
    @SerializedName("completed") var completed: Float,
    @SerializedName("target") val target: Int,
    @SerializedName("can_be_achieved") val canBeAchieved: Boolean,
)

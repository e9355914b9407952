/*
 * Reply to a saved quiz: km added, the new km total, the daily goal and the quiz result, all
 * declared non-null with no defaults.
 */
package com.calrolin.quizpatente.models.quiz

import com.calrolin.quizpatente.models.home.DailyGoal
import com.google.gson.annotations.SerializedName

data class SaveQuizResponse(
    @SerializedName("added_km_amount")
    val addedKmAmount: Int,
    @SerializedName("new_total_km_amount")
    val newTotalKmAmount: Int,
    @SerializedName("daily_goal")
    val dailyGoal: DailyGoal,
    @SerializedName("quiz_result")
    val quizResult: QuizResult
)

package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

/**
 * Body of a ministerial quiz request; topics holds chapter ids.
 */
data class MinisterialQuizRequest(
    @SerializedName("question_count") val questionCount: Int,
    @SerializedName("topics") val topics: ArrayList<Int>,
)

package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

/**
 * A ministerial, teacher or live quiz: its id and its true/false questions.
 */
data class MinisterialQuizResponse(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("questions") val questions: ArrayList<Question>? = null,
)

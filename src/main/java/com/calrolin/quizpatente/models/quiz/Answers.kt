package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

/**
 * One answered question in a quiz-result body.
 */
data class Answers(
    @SerializedName("question_id") val questionId: Int?,
    @SerializedName("answer") val answer: Boolean,
)

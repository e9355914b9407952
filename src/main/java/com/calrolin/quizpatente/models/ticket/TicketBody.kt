package com.calrolin.quizpatente.models.ticket

import com.google.gson.annotations.SerializedName

/**
 * A ticket (question to the school) about a quiz question.
 */
data class TicketBody(
    @SerializedName("question_id") val questionId: Int,
    @SerializedName("user_answer") val userAnswer: Boolean?,
    @SerializedName("response") val response: String,
)

/*
 * Gson maps a JSON ticket onto this immutable record through snake_case key annotations,
 * optionally embedding a Course and a Question.
 */
package com.calrolin.quizpatente.models.home

import com.calrolin.quizpatente.models.onboarding.Course
import com.calrolin.quizpatente.models.ticket.Question
import com.google.gson.annotations.SerializedName

/**
 * The fields userAnswer, course and question default to null; response, closedAt and seen are
 * nullable but must be passed.
 */
data class Ticket(
    @SerializedName("id") val id: Long,
    @SerializedName("user_answer") val userAnswer: Boolean? = null,
    @SerializedName("request") val request: String,
    @SerializedName("response") val response: String?,
    @SerializedName("closed") val closed: Boolean,
    @SerializedName("open_at") val openAt: String,
    @SerializedName("closed_at") val closedAt: String?,
    @SerializedName("seen") val seen: String?,
    @SerializedName("course") val course: Course? = null,
    @SerializedName("question") val question: Question? = null,
)

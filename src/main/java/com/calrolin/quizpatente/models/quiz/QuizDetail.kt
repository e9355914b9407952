/*
 * Holds one quiz record that Gson reads from JSON, mapping each snake_case key onto a Kotlin
 * property, with the per-question entries nested as a list of QuizDetailAnswer.
 */
package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so an absent JSON key leaves null. Readers must
 * handle null for each value, including both lists.
 */
data class QuizDetail(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("arguments")
    val arguments: List<Int>? = null,
    @SerializedName("execution_time_secs")
    val executionTimeSecs: Int? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("total_questions")
    val totalQuestions: Int? = null,
    @SerializedName("correct_answers")
    val correctAnswers: Int? = null,
    @SerializedName("wrong_answers")
    val wrongAnswers: Int? = null,
    @SerializedName("total_answers")
    val totalAnswers: Int? = null,
    @SerializedName("execution_time_label")
    val executionTimeLabel: String? = null,
    @SerializedName("result")
    val result: Int? = null,
    @SerializedName("completed")
    val completed: Boolean? = null,
    @SerializedName("added_km_amount")
    val addedKmAmount: Int? = null,
    @SerializedName("answers")
    val answers: List<QuizDetailAnswer>? = null
)

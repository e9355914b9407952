/*
 * Carries one numbered topic and the user's progress through it, with every Gson-mapped field
 * nullable and defaulting to null.
 */
package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

/**
 * Counts and percentages are stored as sent and never derived here. selected has no annotation, so
 * Gson maps it from a key named selected. Because it is a var in a data class, changing it changes
 * equals and hashCode.
 */
data class Topic(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("chapter_number") val chapterNumber: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("total_questions") val totalQuestions: Int? = null,
    @SerializedName("answered_questions") val answeredQuestions: Int? = null,
    @SerializedName("wrong_answers") val wrongAnswers: Int? = null,
    @SerializedName("correct_answers") val correctAnswers: Int? = null,
    @SerializedName("completion_percentage") val completionPercentage: Int? = null,
    @SerializedName("errors_percentage") val errorsPercentage: Int? = null,
    @SerializedName("unlocked") val unlocked: Boolean? = null,
    var selected: Boolean = false
)

package com.calrolin.quizpatente.models.stats

import com.google.gson.annotations.SerializedName

/**
 * A chapter's answer counts in the statistics; errorsPerc is a percentage.
 */
data class Topic(
    @SerializedName("chapter_number") val chapterNumber: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("correct_answers") val correctAnswers: Int,
    @SerializedName("wrong_answers") val wrongAnswers: Int,
    @SerializedName("total_questions") val totalQuestions: Int,
    @SerializedName("errors_perc") val errorsPerc: Int,
)

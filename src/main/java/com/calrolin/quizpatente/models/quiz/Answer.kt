package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

/**
 * One choice of a guess-the-sign (caption) or four-signs (image) question.
 */
data class Answer(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("caption") val caption: String? = null,
    @SerializedName("image") val image: String? = null,
)

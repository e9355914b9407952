package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

/**
 * Explanation shown after a question is answered; either part may be missing.
 */
data class Comment(
    @SerializedName("text") val text: String? = null,
    @SerializedName("image") val image: String? = null,
)

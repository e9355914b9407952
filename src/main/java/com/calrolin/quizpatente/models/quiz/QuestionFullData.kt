package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

/**
 * A question with its comment and the theory paragraph that explains it.
 */
data class QuestionFullData(
    @SerializedName("text") val text: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("correct_answer") val correctAnswer: Boolean? = null,
    @SerializedName("comment") val comment: Comment? = null,
    @SerializedName("paragraph") val paragraph: Paragraph? = null,
) {
    /**
     * The explaining paragraph; video holds video URLs.
     */
    data class Paragraph(
        @SerializedName("text") val text: String? = null,
        @SerializedName("image") val image: String? = null,
        @SerializedName("video") val video: List<String>? = null,
    )
}

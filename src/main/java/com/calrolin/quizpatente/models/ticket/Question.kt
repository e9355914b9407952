package com.calrolin.quizpatente.models.ticket

import com.calrolin.quizpatente.models.quiz.Comment
import com.google.gson.annotations.SerializedName

/**
 * The quiz question a ticket is about, with its comment and explaining paragraph.
 */
data class Question(
    @SerializedName("text") val text: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("correct_answer") val correctAnswer: Boolean? = null,
    @SerializedName("comment") val comment: Comment? = null,
    @SerializedName("paragraph") val paragraph: Paragraph? = null,
) {
    /**
     * The explaining paragraph; a null id means there is none. video holds video URLs.
     */
    data class Paragraph(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("image") val image: String? = null,
        @SerializedName("video") val video: List<String>? = null,
    )
}

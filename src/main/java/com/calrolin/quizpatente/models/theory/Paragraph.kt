package com.calrolin.quizpatente.models.theory

import com.google.gson.annotations.SerializedName

/**
 * A row of a chapter's paragraph list.
 */
data class Paragraph(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("questions_count") val questionsCount: Int? = null,
    @SerializedName("verified") val verified: Boolean? = null,
)

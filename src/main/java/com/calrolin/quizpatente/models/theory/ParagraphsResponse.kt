package com.calrolin.quizpatente.models.theory

import com.google.gson.annotations.SerializedName

/**
 * A chapter's header and its paragraphs.
 */
data class ParagraphsResponse(
    @SerializedName("chapter") val chapter: ChapterHeader? = null,
    @SerializedName("paragraphs") val paragraphs: ArrayList<Paragraph>? = null,
) {
    /**
     * The chapter header shown above the paragraph list.
     */
    data class ChapterHeader(
        @SerializedName("description") val description: String? = null,
        @SerializedName("cover_image") val coverImage: String? = null,
    )
}

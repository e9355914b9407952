package com.calrolin.quizpatente.models.theory

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A theory chapter. Serializable because BottomSheetUnlock receives it as an argument; selected
 * is local selection state.
 */
data class Chapter(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("chapter_number") val chapterNumber: Int? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("thumb_image") val thumbImage: String? = null,
    @SerializedName("total_paragraphs") val totalParagraphs: Int? = null,
    @SerializedName("verified_paragraphs") val verifiedParagraphs: Int? = null,
    @SerializedName("km_to_unlock") val kmToUnlock: Int? = null,
    @SerializedName("coins_to_unlock") val coinsToUnlock: Int? = null,
    @SerializedName("unlocked") val unlocked: Boolean? = null,
    var selected: Boolean = false,
) : Serializable

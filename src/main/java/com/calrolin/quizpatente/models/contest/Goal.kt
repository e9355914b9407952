package com.calrolin.quizpatente.models.contest

import com.google.gson.annotations.SerializedName

/**
 * A contest goal; with action "completion_progress", additionalData holds the progress.
 */
data class Goal(
    @SerializedName("index") val index: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("action") val action: String?,
    @SerializedName("accomplished") val accomplished: Boolean,
    @SerializedName("additional_data") val additionalData: AdditionalData?,
)

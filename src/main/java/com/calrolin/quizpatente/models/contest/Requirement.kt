package com.calrolin.quizpatente.models.contest

import com.google.gson.annotations.SerializedName

/**
 * An entry requirement; action names what its button does.
 */
data class Requirement(
    @SerializedName("index") val index: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("action") val action: String?,
    @SerializedName("accomplished") val accomplished: Boolean,
)

package com.calrolin.quizpatente.models.school

import com.google.gson.annotations.SerializedName

/**
 * An Italian province: two-letter code and display label.
 */
data class Province(
    @SerializedName("code") val code: String,
    @SerializedName("label") val label: String,
)

package com.calrolin.quizpatente.models.stats

import com.google.gson.annotations.SerializedName

/**
 * A row of the quiz history; result is true when passed.
 */
data class Quiz(
    @SerializedName("id") val id: Int,
    @SerializedName("date") val date: String,
    @SerializedName("description") val description: String?,
    @SerializedName("errors_count") val errorsCount: Int,
    @SerializedName("result") val result: Boolean,
)

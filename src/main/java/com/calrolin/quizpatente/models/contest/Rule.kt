package com.calrolin.quizpatente.models.contest

import com.google.gson.annotations.SerializedName

/**
 * A numbered contest rule.
 */
data class Rule(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
)

/*
 * Gson maps two integer statistics from their snake_case JSON keys: preparation level and average
 * errors.
 */
package com.calrolin.quizpatente.models.home

import com.google.gson.annotations.SerializedName

data class Stats(
    @SerializedName("level_of_preparation") val levelOfPreparation: Int,
    @SerializedName("average_errors") val averageErrors: Int,
)

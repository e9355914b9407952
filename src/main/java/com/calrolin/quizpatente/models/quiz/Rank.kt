/*
 * Holds a ranking position and a km value, both nullable and read through Gson.
 */
package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

data class Rank(
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("km")
    val km: Int? = null
)

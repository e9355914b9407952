/*
 * Holds one user's score entry as Gson decodes it from the JSON keys named in each annotation,
 * with a ranking position and a km count.
 */
package com.calrolin.quizpatente.models.quiz

import com.calrolin.quizpatente.models.user.Vehicle
import com.google.gson.annotations.SerializedName

/**
 * Only vehicle has a default (null), so every other field must be passed when a Score is built in
 * Kotlin.
 */
data class Score (
    @SerializedName("uid") val uid: Long,
    @SerializedName("name") val name: String,
    @SerializedName("surname") val surname: String,
    @SerializedName("image") val image: String,
    @SerializedName("pro") val pro: Boolean,
    @SerializedName("vehicle") val vehicle: Vehicle? = null,
    @SerializedName("position") val position: Int,
    @SerializedName("km") val km: Int
)

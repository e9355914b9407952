/*
 * Reads completed and target counts from JSON into Int properties through Gson.
 */
package com.calrolin.quizpatente.models.contest

import com.google.gson.annotations.SerializedName

data class AdditionalData(
    @SerializedName("completed")
    val completed: Int,
    @SerializedName("target")
    val target: Int,
)

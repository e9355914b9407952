/*
 * Gson maps a JSON object into a required numeric id and a type string.
 */
package com.calrolin.quizpatente.models.home

import com.google.gson.annotations.SerializedName

data class Sender(
    @SerializedName("id") val id: Long,
    @SerializedName("type") val type: String,
)

/*
 * A shop action made of a perform string and its Data payload.
 */
package com.calrolin.quizpatente.models.shop

import com.google.gson.annotations.SerializedName

data class Action(
    @SerializedName("perform")
    val perform: String,
    @SerializedName("data")
    val data: Data
)

/*
 * Reads an error code and error message from JSON through Gson field names.
 */
package com.calrolin.quizpatente.models.contest

import com.google.gson.annotations.SerializedName

data class ContestSubscription(
    @SerializedName("error_code")
    val errorCode: Int,
    @SerializedName("error_message")
    val errorMessage: String,
)

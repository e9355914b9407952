/*
 * Holds the code and message Gson maps from error_code and error_message.
 */
package com.calrolin.quizpatente.models.user

import com.google.gson.annotations.SerializedName

data class DeleteResponse(
    @SerializedName("error_code")
    val errorCode: Int,

    @SerializedName("error_message")
    val errorMessage: String
)

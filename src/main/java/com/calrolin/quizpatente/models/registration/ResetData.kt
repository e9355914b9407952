/*
 * Error payload mapping the error_code and error_message JSON keys to an optional numeric code and
 * message.
 */
package com.calrolin.quizpatente.models.registration

import com.google.gson.annotations.SerializedName

data class ResetData(
        @SerializedName("error_code")
        val errorCode: Int? = null,
        @SerializedName("error_message")
        val errorMessage: String? = null
)

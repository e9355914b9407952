package com.calrolin.quizpatente.models.registration

import com.google.gson.annotations.SerializedName

/**
 * Registers the device's push token.
 */
data class PushTokenRequest(
    @SerializedName("token") val token: String,
)

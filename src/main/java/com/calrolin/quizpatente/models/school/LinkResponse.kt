package com.calrolin.quizpatente.models.school

import com.calrolin.quizpatente.models.user.User
import com.google.gson.annotations.SerializedName

/**
 * Reply to connecting to or disconnecting from a school: the updated user and, after connecting,
 * the end of the school trial.
 */
data class LinkResponse(
    @SerializedName("user") val user: User,
    @SerializedName("trial_expiration_date") val trialExpirationDate: String,
)

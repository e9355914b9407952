package com.calrolin.quizpatente.models.contest

import com.google.gson.annotations.SerializedName

/**
 * Contest sign-up form; parentEmail is only for minors.
 */
data class Form(
    @SerializedName("name") val name: String,
    @SerializedName("surname") val surname: String,
    @SerializedName("email") val email: String,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("parent_email") val parentEmail: String?,
)

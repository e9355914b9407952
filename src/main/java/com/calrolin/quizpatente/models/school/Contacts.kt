/*
 * Optional contact fields, each defaulting to null, and left null by Gson when a key is absent.
 */
package com.calrolin.quizpatente.models.school

import com.google.gson.annotations.SerializedName

data class Contacts(
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("website")
    val website: String? = null,
    @SerializedName("facebook")
    val facebook: String? = null
)

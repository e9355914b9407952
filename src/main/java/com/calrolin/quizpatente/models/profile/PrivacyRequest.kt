package com.calrolin.quizpatente.models.profile

import com.google.gson.annotations.SerializedName

/**
 * One consent choice sent to the privacy update.
 */
data class PrivacyRequest(
    @SerializedName("id") val consensusId: Int,
    @SerializedName("allowed") var allowed: Boolean,
)

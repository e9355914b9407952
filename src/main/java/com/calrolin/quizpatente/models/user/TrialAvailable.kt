/*
 * Single nullable flag Gson reads from pro_trial_available; null if absent.
 */
package com.calrolin.quizpatente.models.user

import com.google.gson.annotations.SerializedName

data class TrialAvailable(
    @SerializedName("pro_trial_available")
    val proTrialAvailable: Boolean?
)

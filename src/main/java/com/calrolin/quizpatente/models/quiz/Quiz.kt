package com.calrolin.quizpatente.models.quiz

import com.calrolin.quizpatente.models.user.Settings
import com.google.gson.annotations.SerializedName

/**
 * A true/false, guess-the-sign or four-signs quiz. id is the string sent back in the save paths;
 * settings.quizDuration is in seconds.
 */
data class Quiz(
    @SerializedName("id") val id: String? = null,
    @SerializedName("questions") val questions: ArrayList<Question>? = null,
    @SerializedName("settings") val settings: Settings? = null,
)

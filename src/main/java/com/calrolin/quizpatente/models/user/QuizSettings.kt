/*
 * Nullable quiz limits Gson maps from JSON; null means the key was absent or null.
 */
package com.calrolin.quizpatente.models.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QuizSettings(
    @SerializedName("total_time") val totalTime: Int?,
    @SerializedName("questions_count") val questionsCount: Int?,
    @SerializedName("max_errors") val maxErrors: Int?,
    @SerializedName("4_signs_quiz_total_time") val fourSignsQuizTotalTime: Int?,
    @SerializedName("guess_the_sign_quiz_total_time") val guessTheSignQuizTotalTime: Int?
) : Serializable

/*
 * Three Boolean flags Gson reads from JSON; each is null when its field is absent or null.
 */
package com.calrolin.quizpatente.models.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Extra(
    @SerializedName("has_theory") val hasTheory: Boolean?,
    @SerializedName("has_quiz_guess_the_sign") val hasQuizGuessTheSign: Boolean?,
    @SerializedName("has_quiz_4_signs") val hasQuiz4Sign: Boolean?
) : Serializable

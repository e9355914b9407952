/*
 * Groups a duration with nested QuizSettings and Extra objects, all nullable; Gson builds them
 * recursively.
 */
package com.calrolin.quizpatente.models.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Settings(
    @SerializedName("quiz_duration") val quizDuration: Long?,
    @SerializedName("quiz_settings") val quizSettings: QuizSettings?,
    @SerializedName("extra") val extra: Extra?
) : Serializable

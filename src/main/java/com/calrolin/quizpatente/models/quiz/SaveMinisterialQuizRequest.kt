/*
 * JSON body that wraps a list of Answers under the answers key.
 */
package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class SaveMinisterialQuizRequest(
    @SerializedName("answers")
    val answers: ArrayList<Answers>? = null
)

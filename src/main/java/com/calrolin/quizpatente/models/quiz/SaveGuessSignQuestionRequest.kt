/*
 * JSON body for one sign-guess answer: a string quiz id plus integer question and chosen-answer
 * ids, all nullable.
 */
package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

data class SaveGuessSignQuestionRequest(
    @SerializedName("quiz_id")
    val quizId: String? = null,
    @SerializedName("question_id")
    val questionId: Int? = null,
    @SerializedName("user_answer_id")
    val userAnswerId: Int? = null
)

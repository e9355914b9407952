/*
 * Carries the correct, wrong and total question counts of a quiz, mapped from JSON keys by Gson.
 */
package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

data class QuizResult(
    @SerializedName("correct_answers")
    val correctAnsersCount: Int,
    @SerializedName("wrong_answers")
    val wrongAnsersCount: Int,
    @SerializedName("total_questions")
    val totalQuestionsCount: Int

)

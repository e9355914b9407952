/*
 * Carries one user answer for a question in a course, and all three fields are required.
 */
package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

data class SaveFastQuizRequest(
    @SerializedName("course_id")
    val courseId: Int,
    @SerializedName("question_id")
    val questionId: Int,
    @SerializedName("user_answer")
    val userAnswer: Boolean
)

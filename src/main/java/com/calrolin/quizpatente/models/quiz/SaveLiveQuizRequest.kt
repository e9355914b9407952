/*
 * JSON body for one live-quiz answer: course, quiz and question ids with a Boolean user answer,
 * each nullable and defaulting to null.
 */
package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

data class SaveLiveQuizRequest(
    @SerializedName("course_id")
    val courseId: Int? = null,
    @SerializedName("quiz_id")
    val quizId: Int? = null,
    @SerializedName("question_id")
    val questionId: Int? = null,
    @SerializedName("user_answer")
    val userAnswer: Boolean? = null
)

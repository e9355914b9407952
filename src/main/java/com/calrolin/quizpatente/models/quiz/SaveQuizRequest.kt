/*
 * JSON body for one quiz run on a course, chapter and paragraph: correct, wrong and total question
 * counts, time left as a Long, a paragraph-verified flag and the list of answers. The class
 * computes nothing from these values and passes the counts as given. Every field is nullable and
 * defaults to null, so a caller can build it with only some fields set.
 */
package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class SaveQuizRequest(
    @SerializedName("course_id")
    val courseId: Int? = null,
    @SerializedName("chapter_id")
    val chapterId: Int? = null,
    @SerializedName("paragraph_id")
    val paragraphId: Int? = null,
    @SerializedName("correct_answers_count")
    val correctAnswersCount: Int? = null,
    @SerializedName("wrong_answers_count")
    val wrongAnswersCount: Int? = null,
    @SerializedName("total_questions")
    val totalQuestions: Int? = null,
    @SerializedName("time_left")
    val timeLeft: Long? = null,
    @SerializedName("paragraph_verified")
    val paragraphVerified: Boolean? = null,
    @SerializedName("answers")
    val answers: ArrayList<Answers>? = null
)

/*
 * Describes one answered question inside a QuizDetail: its text and image, the user's answer, the
 * correct answer and an optional comment.
 */
package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

/**
 * As in QuizDetail, every property defaults to null, so callers must null-check each field.
 */
data class QuizDetailAnswer(
    @SerializedName("question_id")
    val questionId: Int? = null,
    @SerializedName("index")
    val index: Int? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("user_answer")
    val userAnswer: Boolean? = null,
    @SerializedName("correct_answer")
    val correctAnswer: Boolean? = null,
    @SerializedName("comment_text")
    val commentText: String? = null,
    @SerializedName("comment_image")
    val commentImage: String? = null
)

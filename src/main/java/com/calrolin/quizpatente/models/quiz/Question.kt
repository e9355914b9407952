package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

/**
 * A quiz question. The last four fields are client state that the quiz screens write; they are
 * saved with the question by QuestionManager and QuestionsManager. All defaults give the no-arg
 * constructor that FastQuizFragment and Gson use.
 */
data class Question(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("index") var index: Int? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("caption") val caption: String? = null,
    @SerializedName("audio") val audio: String? = null,
    @SerializedName("correct_answer") val correctAnswer: Boolean? = null,
    @SerializedName("comment") val comment: Comment? = null,
    @SerializedName("answers") val answers: ArrayList<Answer>? = null,
    @SerializedName("answer") var answer: Boolean? = null,
    @SerializedName("is_answered") var isAnswered: Boolean = false,
    @SerializedName("is_correct") var isCorrect: Boolean? = null,
) {
    /** Same flag as isAnswered (FastQuizFragment writes this name). */
    var answered: Boolean
        get() = isAnswered
        @JvmName("setAnsweredAlias") set(value) { isAnswered = value }

    /** Same flag as isCorrect (MinisterialQuizFragment writes this name). */
    var correct: Boolean?
        get() = isCorrect
        @JvmName("setCorrectAlias") set(value) { isCorrect = value }
}
